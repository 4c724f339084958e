package io.unico.sdk.capture

/** Holds the registered [CaptureDependency] for the SDK injections. */
class CaptureDependencyHolder(dependency: CaptureDependency)
