package io.unico.sdk.capture

/** What a [RequestSender] answers. */
class RequestResponse
