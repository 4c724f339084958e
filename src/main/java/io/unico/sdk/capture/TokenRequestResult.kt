package io.unico.sdk.capture

/** What a token request answers: a message to show or the token. */
sealed class TokenRequestResult {
    class Message(val message: String) : TokenRequestResult()

    class Issued(val token: Token) : TokenRequestResult()

    fun onMessage(action: (String) -> Unit): TokenRequestResult = also { if (it is Message) action(it.message) }

    fun onToken(action: (Token) -> Unit): TokenRequestResult = also { if (it is Issued) action(it.token) }
}
