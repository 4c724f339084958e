package io.unico.sdk.capture

import kotlin.Pair

/** The guide texts the host app sets; null where it set none. */
interface CustomTextProvider {
    fun getMainText(): String?

    fun getTextPair(mode: CaptureMode?): Pair<String, String>?

    fun getTextStyle(): Any?

    fun reset()
}
