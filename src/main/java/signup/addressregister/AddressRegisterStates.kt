/*
 * Holds the address screen's state: a stateType saying which outcome to show, plus the text and
 * responses the reducer fills; the reducer copies it, so fields the latest result does not set
 * keep their earlier values.
 */
package signup.addressregister

import br.com.dorvolio.ib.commons.models.ClientResponse
import br.com.dorvolio.ib.commons.models.PostalCodeResponse

/**
 * Defaults give the blank starting state: null type, empty strings and no responses.
 */
data class AddressRegisterStates(
    val stateType: AddressRegisterStateType? = null,
    val message: String = "",
    val successPostalCode: PostalCodeResponse? = null,
    val successClientResponse: ClientResponse? = null,
    val status: String = ""
)

/** Which answer of the address step the screen shows. */
sealed class AddressRegisterStateType {
    object Loading : AddressRegisterStateType()
    object Idle : AddressRegisterStateType()
    object SuccessPostalCode : AddressRegisterStateType()
    object ErrorPostalCode : AddressRegisterStateType()
    object SuccessClient : AddressRegisterStateType()
    object ErrorClient : AddressRegisterStateType()
    object SuccessCheckBureauCompliance : AddressRegisterStateType()
}
