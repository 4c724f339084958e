/*
 * Accepts the terms first and submits the address only when that call succeeds with content.
 * Connection, session and error results lower the validating flag and end the flow.
 */
package profile.address

import br.com.dorvolio.ib.commons.models.ProfileAddress
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.ui.editAdress.AddressUiState
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

suspend fun EditAddressViewModel.submitAddressLambda(address: ProfileAddress) {
    emit(AddressUiState.ValidationChanged(true))

    val res = RequestHandler.doRequest(true) {
        // termsResponse must already be set by loadTerms, because the non-null assertion throws
        // when it is null.
        services.acceptTerms(termsResponse!!.acceptRequest())
    }
    if (res.isNotConnected()) {
        emit(AddressUiState.ValidationChanged(false))
        ConnectionErrorHandler.show(AppContextHolder.get())
        return
    }
    if (res.isSessionExpired()) {
        emit(AddressUiState.ValidationChanged(false))
        SessionExpiredHandler.handle(AppContextHolder.get())
        return
    }
    when (res) {
        is ResponseWrapper.Error -> {
            emit(AddressUiState.ValidationChanged(false))
            emit(AddressUiState.Error(res.message))
        }

        is ResponseWrapper.Success -> {
            if (res.content != null) {

                // The flag stays raised here, and submitAddress lowers it after the profile update
                // returns.
                submitAddress(address)

            }
        }
        else -> Unit
    }
}
