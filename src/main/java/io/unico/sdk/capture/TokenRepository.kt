package io.unico.sdk.capture

/** Fetches a token for a key (null for the default one). */
interface TokenRepository {
    suspend fun fetchToken(key: String?): TokenResult
}
