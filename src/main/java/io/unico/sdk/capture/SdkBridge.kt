package io.unico.sdk.capture

/** Sends a command to the SDK and answers with the SDK's JSON reply. */
interface SdkBridge {
    fun call(command: SdkCommand): String
}
