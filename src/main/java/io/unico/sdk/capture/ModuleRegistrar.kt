package io.unico.sdk.capture

/** A module that registers its factories with [ServiceLocator]: an [Injectable] made from a lambda. */
typealias ModuleRegistrar = Injectable
