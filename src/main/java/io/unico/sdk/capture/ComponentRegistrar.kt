package io.unico.sdk.capture

/** A component that registers its providers with [ServiceLocator]: an [Injectable] made from a lambda. */
typealias ComponentRegistrar = Injectable
