/*
 * Checks a capture request by running its selfie, key and product through three injected
 * validators and accepting it only when all three pass.
 */
package io.unico.sdk.capture

class ConfigurationChecker(
    private val selfieValidator: SelfieValidator,
    private val keyValidator: KeyValidator,
    private val productValidator: ProductValidator
) : CaptureChecker {

    override fun isValid(
        key: String,
        selfie: SelfieRequest,
        product: ProductRequest
    ): Boolean {
        val selfieValid = validateSelfie(selfie)
        val keyValid = validateKey(key)
        val productValid = validateProduct(product)
        // All three validators run before the results are combined, so every validator is called
        // even when an earlier one fails. The && chain only joins the stored results.
        return selfieValid && keyValid && productValid
    }

    private fun validateSelfie(selfie: SelfieRequest): Boolean {
        val result = selfieValidator.validate(selfie)
        return result.isValid()
    }

    private fun validateKey(key: String): Boolean {
        val result = keyValidator.validate(key)
        return result.isValid()
    }

    private fun validateProduct(product: ProductRequest): Boolean {
        val result = productValidator.validate(product)
        return result.isValid()
    }
}
