/*
 * Resolves capture screen text by preferring the custom provider and falling back to default texts
 * by key whenever it returns null; style and reset go only to the custom provider.
 */
package io.unico.sdk.capture

import kotlin.Pair

class CaptureTextResolver(
    private val audioService: DefaultTextProvider,
    private val videoService: CustomTextProvider,
) : CaptureTextSource {
    override fun getMainText(): String {
        return videoService.getMainText() ?: audioService.getText(TextKey.Main)
    }

    /**
     * On fallback, SINGLE_LINE yields one line plus an empty second, and any other mode, null
     * included, yields the first and second lines.
     */
    override fun getTextPair(mode: CaptureMode?): Pair<String, String> {
        return videoService.getTextPair(mode)
            ?: when (mode) {
                CaptureMode.SINGLE_LINE -> audioService.getText(TextKey.SingleLine) to ""
                else -> audioService.getText(
                    TextKey.FirstLine,
                ) to audioService.getText(TextKey.SecondLine)
            }
    }

    override fun getTextStyle() = videoService.getTextStyle()

    override fun reset() = videoService.reset()

    override fun getText(key: TextKey): String {
        return audioService.getText(key)
    }
}
