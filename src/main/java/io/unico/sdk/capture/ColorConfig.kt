package io.unico.sdk.capture

/** Colours of the liveness screens (DorothyActivity). */
interface ColorConfig {
    fun backgroundColor(): Int

    fun progressColor(): Int

    fun textColor(): Int

    fun buttonColor(): Int

    fun buttonTextColor(): Int
}
