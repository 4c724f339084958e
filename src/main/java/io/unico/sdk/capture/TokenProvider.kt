/*
 * Supplies a token string by suspending on the repository's fetch.
 */
package io.unico.sdk.capture

internal class TokenProvider(private val tokenRepository: TokenRepository) {
    suspend fun getToken(): String =
        tokenRepository.fetchToken()
}
