package io.unico.sdk.capture

/** The SDK's configuration holder that [SecurityInit] sets up: no file stores anything in it, so its set-up has nothing to do. */
object ConfigHolder {
    @JvmStatic
    fun initialize() = Unit
}
