package io.unico.sdk.capture

/** A module of services that [ServiceLocator.register] installs: the same contract as [Injectable]. */
typealias Service = Injectable
