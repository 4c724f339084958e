package io.unico.sdk.capture

/** The payload of a [RemoteRequester] response. */
class ResponsePayload
