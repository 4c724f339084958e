package io.unico.sdk.capture

/** The keys under which session data are handed on. */
enum class SessionKey {
    LIST;

    fun value(): String = name
}
