package br.com.dorvolio.ib.credit_card.ui.register_credit_card

import br.com.dorvolio.ib.commons.models.AddressModel
import br.com.dorvolio.ib.commons.models.ProfileData

/**
 * Loading (the address), LoadingProfile, Registered and Error (the profile) carry no data and are
 * singletons; FailureCard and FailureAddress carry only a message.
 */
sealed class RegisterCardState {
    object Loading : RegisterCardState()
    class FailureCard(val message: String) : RegisterCardState()
    class FailureAddress(val message: String) : RegisterCardState()
    object LoadingProfile : RegisterCardState()
    object Registered : RegisterCardState()
    object Error : RegisterCardState()
    class AddressLoaded(val address: AddressModel) : RegisterCardState()
    class ProfileLoaded(val profile: ProfileData) : RegisterCardState()
}
