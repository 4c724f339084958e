package io.unico.sdk.capture

/** Tells whether a capture may start with the given key, selfie and product ([ConfigurationChecker]). */
interface CaptureChecker {
    fun isValid(key: String, selfie: SelfieRequest, product: ProductRequest): Boolean
}
