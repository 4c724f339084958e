package io.unico.sdk.capture

/** The registered capture API. */
interface CaptureApi
