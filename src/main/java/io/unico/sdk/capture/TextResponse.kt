package io.unico.sdk.capture

/** A response that carries a text. */
interface TextResponse {
    fun getText(): String?
}
