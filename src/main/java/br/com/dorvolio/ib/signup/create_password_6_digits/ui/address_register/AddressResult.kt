/*
 * Lists the outcomes the address registration flow can report. Each success carries its response,
 * and each error carries a message, so a consumer can branch with an exhaustive when.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import br.com.dorvolio.ib.commons.models.ClientResponse
import br.com.dorvolio.ib.commons.models.PostalCodeResponse

sealed class AddressResult {
    object Idle : AddressResult()
    object Loading : AddressResult()
    data class SuccessPostalCode(val successPostalCodeResult : PostalCodeResponse) : AddressResult()
    data class SuccessClient(val successClientResult : ClientResponse) : AddressResult()
    /**
     * Carries only a status string rather than a full response object.
     */
    data class SuccessCheckBureauCompliance(val status: String) : AddressResult()
    data class ErrorPostalCode(val message: String) : AddressResult()
    data class ErrorClient(val message: String) : AddressResult()
}
