package io.unico.sdk.capture

/** Executes a [ClientRequest]; the answer body, or null. */
interface RequestClient {
    fun execute(request: ClientRequest): String?
}
