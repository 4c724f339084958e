package io.unico.sdk.capture

/** What a [RemoteLookup] answers. */
class LookupResponse
