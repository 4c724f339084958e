package io.unico.sdk.capture

/** The [setKeepScreenOn] that [ClassProvider] makes over the registered [isLaidOut]. */
class setImageIcon(private val source: isLaidOut) : setKeepScreenOn
