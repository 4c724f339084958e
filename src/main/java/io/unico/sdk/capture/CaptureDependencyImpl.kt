package io.unico.sdk.capture

/** The registered capture dependency that [ChildGravityProvider2] looks up. */
class CaptureDependencyImpl : CaptureDependency()
