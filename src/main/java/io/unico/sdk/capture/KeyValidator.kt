package io.unico.sdk.capture

/** Validates the client key of a capture request ([ConfigurationChecker]). */
interface KeyValidator {
    fun validate(key: String): ValidationResult
}
