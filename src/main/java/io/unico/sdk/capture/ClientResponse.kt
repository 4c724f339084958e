package io.unico.sdk.capture

/** The body of a [RequestClient] answer. */
class ClientResponse(body: String)
