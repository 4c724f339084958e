package io.unico.sdk.capture

/** The capture SDK's configuration: its texts by [ConfigKey], and the whole loaded configuration. */
interface ConfigRepository {
    fun getString(key: ConfigKey): String

    fun loadConfig(): Any
}
