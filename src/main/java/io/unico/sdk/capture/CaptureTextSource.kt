package io.unico.sdk.capture

import kotlin.Pair

/** The capture screen's guide texts: the main one, the line pair of a mode, their style. */
interface CaptureTextSource {
    fun getMainText(): String

    fun getTextPair(mode: CaptureMode?): Pair<String, String>

    fun getTextStyle(): Any?

    fun reset()

    fun getText(key: TextKey): String
}
