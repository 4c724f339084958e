package io.unico.sdk.capture

/** What a [BroadcastSender] sends. */
class BroadcastPayload
