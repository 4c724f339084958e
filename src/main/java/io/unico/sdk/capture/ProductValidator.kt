package io.unico.sdk.capture

/** Validates the product part of a capture request ([ConfigurationChecker]). */
interface ProductValidator {
    fun validate(product: ProductRequest): ValidationResult
}
