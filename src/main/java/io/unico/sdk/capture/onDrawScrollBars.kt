package io.unico.sdk.capture

/** The [getTotalPaddingLeft] that [getHostKey1] makes around the registered [capturePicture]. */
class onDrawScrollBars(private val picture: capturePicture) : getTotalPaddingLeft()
