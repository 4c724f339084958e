/*
 * Saves a new phone number or e-mail address to the profile, as a suspend extension that uses the
 * controller's service and emit. It launches no coroutine itself, so the caller must run it inside
 * one. It follows the same loading, connection and session handling as validateOtp, and a
 * successful save ends in NavigateSuccessState.
 */
package br.com.dorvolio.ib.profile.validateOtp

import app.barcode.ConnectionErrorHandler
import app.form.sanitize
import br.com.dorvolio.ib.commons.models.EditProfileRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.profile.EditAction
import appcontext.AppContextHolder
import session.SessionExpiredHandler

// Sends only the edited field (phone or e-mail); the other fields keep their defaults.
internal suspend fun EditProfileOtpController.updateProfileCoroutine(
    type: EditAction,
    value: String
) {
    // The phone is sanitized in the same way as in the OTP flow values, while the e-mail is sent
    // unchanged.
    val request = if (type == EditAction.PHONE) {
        EditProfileRequest(
            phone = value.sanitize(),
        )
    } else {
        EditProfileRequest(
            email = value,
        )
    }

    // Uses the same LoadingState flag as validateOtp, not ResendLoadingState.
    emit(ValidateOtpState.LoadingState(true))

    val response = RequestHandler.doRequest(true) {
        service.updateProfile(request)
    }

    when {
        // Both branches switch loading off before they hand over to the app-wide handler and return.
        response.isNotConnected() -> {
            emit(ValidateOtpState.LoadingState(false))
            ConnectionErrorHandler.show(AppContextHolder.getContext())
            return
        }

        response.isSessionExpired() -> {
            emit(ValidateOtpState.LoadingState(false))
            SessionExpiredHandler.handle(AppContextHolder.getContext())
            return
        }
    }

    emit(ValidateOtpState.LoadingState(false))

    // A Success with null content, or any other wrapper type, leaves LoadingState(false) as the
    // last state and triggers no navigation.
    when (response) {
        is ResponseWrapper.Error -> {
            emit(ValidateOtpState.ErrorState(response.message))
        }

        is ResponseWrapper.Success -> {
            response.content?.let {
                emit(ValidateOtpState.NavigateSuccessState)
            }
        }
        else -> Unit
    }

}
