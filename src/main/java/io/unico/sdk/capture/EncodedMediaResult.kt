package io.unico.sdk.capture

/** The captured media as Base64: the face picture and, per media key, its encoded files. */
data class EncodedMediaResult(
    val capturedFaceBitmapBase64: String,
    val webViewBundle: Map<String, Map<String, String>>
)
