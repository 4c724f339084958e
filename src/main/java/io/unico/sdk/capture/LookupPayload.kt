package io.unico.sdk.capture

/** What a [LookupRepository] looks up. */
class LookupPayload
