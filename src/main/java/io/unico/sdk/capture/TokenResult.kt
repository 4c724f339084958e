package io.unico.sdk.capture

/** What a token request answers: a message to show or the token. */
sealed class TokenResult {
    class Message(val message: String) : TokenResult()

    class Issued(val token: Token) : TokenResult()

    fun onMessage(action: (String) -> Unit): TokenResult = also { if (it is Message) action(it.message) }

    fun onToken(action: (Token) -> Unit): TokenResult = also { if (it is Issued) action(it.token) }
}
