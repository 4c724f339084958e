/*
 * Adds a terms checkbox to the address edit flow. The form is valid only when the address is valid
 * and the box is checked, and the flag and the loaded terms are kept in the saved state.
 * submitAddress sends the profile update after submitAddressLambda has accepted the terms, and
 * reports the result as address UI states.
 */
package profile.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.address.AddressEditViewModel
import br.com.dorvolio.ib.commons.models.EditProfileRequest
import br.com.dorvolio.ib.commons.models.ProfileAddress
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.ui.editAdress.AddressUiState
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

class EditAddressViewModel(
    savedState: SavedStateHandle,
    service: Services
) : AddressEditViewModel(savedState, service) {
    /**
     * Reads the key that saveAddress writes, so the checkbox survives a restore, and starts as
     * false when nothing was saved.
     */
    var termChecked: Boolean = savedState["isTermChecked"] ?: false
    var termsResponse: TermsModelResponse? = savedState["TermsModelResponseCache"]

    /**
     * This map runs again only when addressData emits, so changing termChecked by itself does not
     * update the result until the address changes.
     */
    override fun getValidLiveData(): LiveData<Boolean> = addressData.map {
        it.isValid() && termChecked
    }

    override fun saveAddress() {
        savedState["AddressDataForm"] = addressData.value
        savedState["isTermChecked"] = termChecked
        savedState["TermsModelResponseCache"] = termsResponse
    }

    suspend fun submitAddress(address: ProfileAddress) {
        val request = EditProfileRequest(
            address = address
        )
        val res = RequestHandler.doRequest(true) {
            services.updateProfile(request)
        }
        // Lowers the validating flag that submitAddressLambda raised, once the request has
        // returned and before any outcome is handled.
        emit(AddressUiState.ValidationChanged(false))
        if (res.isNotConnected()) {
            ConnectionErrorHandler.show(AppContextHolder.get())
            return
        }
        if (res.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.get())
            return
        }

        when (res) {
            is ResponseWrapper.Error -> {
                emit(AddressUiState.Error(res.message))
            }

            is ResponseWrapper.Success -> {
                val result = res.content
                // A success with null content emits nothing and leaves the screen as it is.
                if (result != null) {
                    emit(AddressUiState.Idle)
                }
            }
            else -> Unit
        }
    }
}
