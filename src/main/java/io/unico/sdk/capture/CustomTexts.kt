package io.unico.sdk.capture

/** Texts that replace the face-scan SDK's own, by the SDK's string id. */
class CustomTexts(val texts: Map<Int, String>)
