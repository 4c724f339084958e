package io.unico.sdk.capture

/** Factory for the registered [capturePicture] (an interface with no member, which no first-commit class implements). */
internal object CaptureSdkLoader6 : () -> capturePicture {
    override fun invoke(): capturePicture = object : capturePicture {}
}
