package io.unico.sdk.capture

/** The rest of the identity's name in a [FaceRecord], appended to the [NameHolder]'s text. */
interface NameSuffixHolder {
    val text: String?
}
