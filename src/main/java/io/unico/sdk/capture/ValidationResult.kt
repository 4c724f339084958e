package io.unico.sdk.capture

/** The outcome of one of [ConfigurationChecker]'s validators. */
interface ValidationResult {
    fun isValid(): Boolean
}
