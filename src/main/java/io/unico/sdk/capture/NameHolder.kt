package io.unico.sdk.capture

/** The first part of the identity's name in a [FaceRecord]. */
interface NameHolder {
    val text: String?
}
