/*
 * Gathers what a card registration needs: an address looked up by a string value, the profile, and
 * the registration itself; results come through suspend callbacks, errors as strings.
 */
package app.creditcard

import br.com.dorvolio.ib.commons.models.AddressModel
import br.com.dorvolio.ib.commons.models.ProfileData
import br.com.dorvolio.ib.credit_card.data.model.RegisterCreditCardModel

interface CreditCardProfileApi {
    suspend fun getAddress(value: String, onSuccess: suspend (AddressModel) -> Unit, onError: suspend (String) -> Unit)

    suspend fun getProfile(onSuccess: suspend (ProfileData) -> Unit, onError: suspend (String) -> Unit)

    suspend fun registerCard(value: String, registerCreditCardModel: RegisterCreditCardModel, onSuccess: suspend () -> Unit, onError: suspend (String) -> Unit)
}
