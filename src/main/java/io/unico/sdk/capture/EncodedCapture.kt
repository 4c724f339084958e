package io.unico.sdk.capture

/** A capture result as [EncodedCaptureFactory] makes it: the encrypted face and the second image's data. */
class EncodedCapture(val encryptedFace: String, val secondImageData: String)
