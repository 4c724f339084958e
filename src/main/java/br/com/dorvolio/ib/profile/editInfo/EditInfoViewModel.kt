/*
 * Keeps the edited value in live state and exposes only the derived button flag. It also sends the
 * OTP request that starts an email or phone change. updateData rebuilds the state through copy,
 * and sendUpdateRequest emits loading, calls the service, then reports saved or error.
 */
package br.com.dorvolio.ib.profile.editInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.profile.EditAction
import app.event.MviViewModel
import app.form.sanitize
import session.SessionExpiredHandler

class EditInfoViewModel internal constructor(val service: Services) : MviViewModel<EditInfoEvent>() {
    private val state = MutableLiveData(EditInfoData())
    val uiState: LiveData<Boolean> = state.map { it.enabledButton }

    fun updateData(data: String, editAction: EditAction) {
        // copy runs the constructor again, so the init block re-derives enabledButton for the new
        // value; if the value were null the update would be dropped.
        state.value = state.value?.copy(newData = data, editAction = editAction)
    }

    internal suspend fun sendUpdateRequest(input: String, action: EditAction) {
        val request = if (action == EditAction.PHONE) {
            // The phone is sanitized before it is used both as the OTP target and inside the third
            // argument.
            val phone = input.sanitize()
            OtpSendRequestKeyPix(phone, "sms", "update_cliente_phone_" + phone)
        } else {
            OtpSendRequestKeyPix(input, "email", "update_cliente_email_" + input)
        }
        emit(EditInfoEvent.LoadingEvent(true))
        val response = RequestHandler.doRequest(true) {
            service.sendOtpEditProfile(request)
        }
        // On no connection or an expired session the handler takes over and the method returns, so
        // LoadingEvent(false) is not emitted on these paths.
        if (response.isNotConnected()) {
            ConnectionErrorHandler.handle(AppContextHolder.get())
            return
        }
        if (response.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.get())
            return
        }
        emit(EditInfoEvent.LoadingEvent(false))
        // A Success with null content emits nothing, and wrapper types other than Success and
        // Error are ignored.
        when (response) {
            is ResponseWrapper.Success -> response.content?.let { emit(EditInfoEvent.SavedEvent) }
            is ResponseWrapper.Error -> emit(EditInfoEvent.ErrorEvent(response.message))
            else -> Unit
        }
    }


}
