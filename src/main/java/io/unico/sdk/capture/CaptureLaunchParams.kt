package io.unico.sdk.capture

/**
 * What the FaceTec screen is started with: the session text it hands to its processor and the four
 * extras that FaceTecActivity.start puts on the screen's intent (two texts, then two colours).
 */
class CaptureLaunchParams(
    private val launchText: String,
    private val primaryExtra: String?,
    private val secondaryExtra: String?,
    private val tertiaryExtra: Int,
    private val quaternaryExtra: Int,
) {
    fun getPrimaryExtra(): String? = primaryExtra

    fun getSecondaryExtra(): String? = secondaryExtra

    fun getTertiaryExtra(): Int = tertiaryExtra

    fun getQuaternaryExtra(): Int = quaternaryExtra

    companion object {
        /** The static accessor that FaceTecActivity.start reads the params' session text through. */
        @JvmStatic
        fun resolve(args: Array<Any?>, key: Int, check: Int, identity: Int): Any? =
            (args[0] as CaptureLaunchParams).launchText
    }
}
