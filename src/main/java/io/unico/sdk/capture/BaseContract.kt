package io.unico.sdk.capture

/** The contract that a [CaptureContract] extends. */
interface BaseContract
