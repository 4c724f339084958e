package io.unico.sdk.capture

/** Turns [CustomTexts] into the face-scan SDK's dynamic strings (string id to text). */
object DynamicStringsMapper {
    fun toDynamicStrings(texts: CustomTexts?): Map<Int, String> = texts?.texts ?: emptyMap()
}
