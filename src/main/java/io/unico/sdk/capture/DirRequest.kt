package io.unico.sdk.capture

/** A directory request that [ConfigFetcher] sends through a [PrimaryRequester]. */
interface DirRequest
