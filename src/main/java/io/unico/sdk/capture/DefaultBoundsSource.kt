package io.unico.sdk.capture

/** The [BoundsSource] built on the registered [CaptureDependency]. */
class DefaultBoundsSource(dependency: CaptureDependency) : BoundsSource
