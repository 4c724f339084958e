package io.unico.sdk.capture

/** The keys of the capture SDK's settings, each with the value used when none is set. */
enum class ConfigKey(val value: String) {
    Text("")
}
