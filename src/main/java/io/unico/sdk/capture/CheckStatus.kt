package io.unico.sdk.capture

/** How a check ended. */
enum class CheckStatus {
    SUCCESS,
    FAILURE
}
