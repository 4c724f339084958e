package io.unico.sdk.capture

/** The SDK payload that a [PayloadDataSource] fetches. */
class SdkPayload
