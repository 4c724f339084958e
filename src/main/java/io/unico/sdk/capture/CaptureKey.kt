package io.unico.sdk.capture

/** The registered capture key of an [EventPair]. */
interface CaptureKey
