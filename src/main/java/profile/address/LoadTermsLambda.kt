/*
 * Loads the address-change terms and returns a cached copy when one exists. The request is wrapped
 * in Saving(true) and Saving(false), and a successful result is cached on the view model.
 */
package profile.address

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.ui.editAdress.AddressUiState
import br.com.dorvolio.ib.commons.utils.RequestHandler

suspend fun EditAddressViewModel.loadTerms() {
    // Terms already loaded (or restored from saved state) are reused without a new request
    val cachedTerms = termsResponse
    if (cachedTerms != null) {
        emit(AddressUiState.TermsLoaded(cachedTerms))
        return
    }
    emit(AddressUiState.Saving(true))
    val res = RequestHandler.doRequest(true, services::getUpdateAddressTerms)
    emit(AddressUiState.Saving(false))
    when (res) {
        is ResponseWrapper.Error -> {
            emit(AddressUiState.Error(res.message))
        }

        is ResponseWrapper.Success -> {
            val result = res.content
            if (result != null) {
                // Stored before the emit so that saveAddress can persist it and
                // submitAddressLambda can build its accept request from it.
                termsResponse = result
                emit(AddressUiState.TermsLoaded(result))
            }
        }
        else -> Unit
    }
}
