package io.unico.sdk.capture

/** The SDK's own guide texts, one for each key. */
interface DefaultTextProvider {
    fun getText(key: TextKey): String
}
