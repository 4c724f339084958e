package io.unico.sdk.capture

/** Reads a setting of the capture SDK by its [ConfigKey]. */
interface ConfigValueReader {
    fun read(key: ConfigKey): String
}
