package io.unico.sdk.capture

/** The registered dependency that a [DependencyHolder] holds. */
interface LocatedDependency
