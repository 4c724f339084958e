package io.unico.sdk.capture

/** A registered part of the capture screen (getHostKey registers a plain one, getHostKey1 one around a [capturePicture]). */
open class getTotalPaddingLeft
