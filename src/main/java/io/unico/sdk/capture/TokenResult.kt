package io.unico.sdk.capture

/** What the token repository answers: on success, the token data. */
sealed class TokenResult {
    class Success<T>(@JvmField val data: T) : TokenResult()
}
