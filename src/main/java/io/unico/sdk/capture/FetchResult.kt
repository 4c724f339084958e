package io.unico.sdk.capture

/** What a [Fetcher] or [SuspendFetcher] fetches. */
class FetchResult
