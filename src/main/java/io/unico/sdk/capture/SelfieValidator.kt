package io.unico.sdk.capture

/** Validates the selfie part of a capture request ([ConfigurationChecker]). */
interface SelfieValidator {
    fun validate(selfie: SelfieRequest): ValidationResult
}
