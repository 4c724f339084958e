/*
 * States the address edit flow emits: Loading and Saving carry on/off flags, Error carries a
 * message and whether to show it, defaulting to true, and Success and TermsLoaded carry responses.
 */
package br.com.dorvolio.ib.commons.ui.editAdress

import br.com.dorvolio.ib.commons.models.GetAddressResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class AddressUiState {
    class Loading(val loading: Boolean) : AddressUiState()
    class Error(val message: String, val visible: Boolean = true) : AddressUiState()
    class Success(val address: GetAddressResponse) : AddressUiState()
    class TermsLoaded(val term: TermsModelResponse) : AddressUiState()
    class ValidationChanged(val valid: Boolean) : AddressUiState()
    class Saving(val saving: Boolean) : AddressUiState()
    object Idle : AddressUiState()
}
