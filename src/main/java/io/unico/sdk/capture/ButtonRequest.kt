package io.unico.sdk.capture

/** A button request that [ConfigFetcher] sends through a [PrimaryRequester]. */
interface ButtonRequest
