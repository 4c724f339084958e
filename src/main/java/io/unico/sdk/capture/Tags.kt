package io.unico.sdk.capture

/** The tags under which a [StringChecker] hands on its strings. */
enum class Tags {
    Key;

    fun value(): String = name
}
