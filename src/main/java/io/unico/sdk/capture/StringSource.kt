package io.unico.sdk.capture

/** A source of one text, read as it stands now. */
interface StringSource {
    fun read(): String

    fun text(): String
}
