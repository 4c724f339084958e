package io.unico.sdk.capture

/** The selfie part of a capture request that a [SelfieValidator] checks. */
interface SelfieRequest
