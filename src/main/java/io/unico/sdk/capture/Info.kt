package io.unico.sdk.capture

/** Information attached to a [Session]. */
interface Info
