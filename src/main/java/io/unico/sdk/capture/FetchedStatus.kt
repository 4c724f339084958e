package io.unico.sdk.capture

/** What a [StatusFetcher] fetches. */
class FetchedStatus
