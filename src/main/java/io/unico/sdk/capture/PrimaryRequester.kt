package io.unico.sdk.capture

/** Sends [ConfigFetcher]'s requests and takes the error code of one that fails. */
interface PrimaryRequester {
    fun sendButton(button: ButtonRequest)

    fun sendDir(dir: DirRequest)

    fun handle(code: ErrorCode)
}
