/*
 * Wraps a TextResponse's text in a TextResult, using an empty string when the text is null.
 */
package io.unico.sdk.capture

internal object TextResultMapper {

    fun map(iAcesso: TextResponse): TextResult =
        TextResult(iAcesso.getText().orEmpty())

}
