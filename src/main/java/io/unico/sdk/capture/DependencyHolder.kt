package io.unico.sdk.capture

/** Holds a [LocatedDependency]. */
class DependencyHolder(dependency: LocatedDependency)
