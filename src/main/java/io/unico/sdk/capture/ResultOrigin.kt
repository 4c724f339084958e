package io.unico.sdk.capture

/** Where a capture result that is handed to the listeners comes from. */
enum class ResultOrigin {
    DEFAULT;

    fun value(): String = name
}
