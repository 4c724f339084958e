package br.com.dorvolio.ib.credit_card.ui.register_credit_card

import br.com.dorvolio.ib.commons.models.AddressModel
import br.com.dorvolio.ib.commons.models.ProfileData

/**
 * Loading, Reset, Dismiss and Cancel carry no data and are singletons; Warning and Failure carry
 * only a message.
 */
sealed class RegisterCardState {
    object Loading : RegisterCardState()
    class Warning(val message: String) : RegisterCardState()
    class Failure(val message: String) : RegisterCardState()
    object Reset : RegisterCardState()
    object Dismiss : RegisterCardState()
    object Cancel : RegisterCardState()
    class AddressLoaded(val address: AddressModel) : RegisterCardState()
    class ProfileLoaded(val profile: ProfileData) : RegisterCardState()
}
