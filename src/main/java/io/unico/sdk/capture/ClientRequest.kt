package io.unico.sdk.capture

/** A request that carries a JSON body. */
class ClientRequest(json: String)
