package io.unico.sdk.capture

/** The error that [ConfigFetcher] hands to its [PrimaryRequester] when a request fails. */
enum class ErrorCode {
    PreviewView
}
