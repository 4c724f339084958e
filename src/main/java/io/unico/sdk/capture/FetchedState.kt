package io.unico.sdk.capture

/** What a [StateFetcher] fetches. */
class FetchedState
