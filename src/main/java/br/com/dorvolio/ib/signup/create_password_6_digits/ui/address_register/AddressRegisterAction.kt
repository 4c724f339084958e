/*
 * Lists the three requests the address-register handler accepts: a postal-code lookup, client
 * creation and a bureau compliance check, each with its input.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import br.com.dorvolio.ib.commons.models.ClientRequest
import br.com.dorvolio.ib.commons.models.DeviceRequest

sealed class AddressRegisterAction {
    data class PostalCodeRequestAction(val postalCode: String) : AddressRegisterAction()
    data class ClientRequestAction(val clientRequest: ClientRequest) : AddressRegisterAction()

    data class CheckBureauComplianceAction(val deviceRequest: DeviceRequest) : AddressRegisterAction()
}
