package io.unico.sdk.capture

/** The [TargetProvider] that [DecryptingFunction] makes over the registered [Target]. */
class Found(private val target: Target) : TargetProvider
