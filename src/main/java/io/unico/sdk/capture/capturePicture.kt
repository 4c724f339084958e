package io.unico.sdk.capture

/** The registered picture part that an [onDrawScrollBars] wraps. */
interface capturePicture
