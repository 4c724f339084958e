package io.unico.sdk.capture

/** What DorothyActivity.start is given: the liveness actions by name and the screen's settings. */
interface DorothyConfig {
    fun colorConfig(): ColorConfig?

    fun actions(): List<String>?

    fun flowMode(): Int

    fun featureId(): String

    fun textConfig(): TextConfig
}
