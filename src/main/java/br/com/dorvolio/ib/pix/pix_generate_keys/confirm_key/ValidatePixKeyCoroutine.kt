/*
 * Validates the OTP for a Pix key on behalf of OtpKeyPixSender, emitting its loading, error and
 * success states through that view model and calling its services.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.OtpValidatePixKeyRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler

class ValidatePixKeyCoroutine(
    private val flow: OtpKeyPixSender, private val request: OtpValidatePixKeyRequest
) {
    suspend fun validate() {
        flow.emit(ConfirmKeyState.SendOtpLoadingState(true))
        val response = RequestHandler.instance.doRequest(true) {
            flow.services.sendOTPAuthKeyPix(request)
        }
        // On lost connection or expired session the global handler runs and nothing more is
        // emitted, so SendOtpLoadingState(false) is not sent.
        if (response.isNotConnected()) {
            ConnectionErrorHandler.handleNoConnection(AppContextHolder.getContext())
            return
        }

        if (response.isSessionExpired()) {
            SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
            return
        }
        flow.emit(ConfirmKeyState.SendOtpLoadingState(false))
        // Errors map to ErrorState here, unlike FailureState in the send path; Success with null
        // content emits nothing.
        when (response) {
            is ResponseWrapper.Error -> flow.emit(ConfirmKeyState.ErrorState(response.message))
            is ResponseWrapper.Success -> response.content?.let {
                flow.emit(
                    ConfirmKeyState.ConfirmSuccessState(
                        it
                    )
                )
            }
            else -> Unit
        }
    }
}
