package io.unico.sdk.capture

/** The keys under which parameters are stored. */
enum class ParameterKey {
    FORWARDED_VALUE;

    val key: String get() = name
}
