package io.unico.sdk.capture

/** A command sent through an [SdkBridge], carrying its payload text. */
class SdkCommand(val payload: String)
