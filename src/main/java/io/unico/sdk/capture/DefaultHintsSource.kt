package io.unico.sdk.capture

/** The [HintsSource] built on the registered [CaptureDependency]. */
class DefaultHintsSource(dependency: CaptureDependency) : HintsSource
