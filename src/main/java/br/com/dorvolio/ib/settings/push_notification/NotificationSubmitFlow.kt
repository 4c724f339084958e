/*
 * Saves the notification settings through the view model's services and reports progress as states
 * emitted on that view model. submit first shows a button loading state and runs the request. It
 * clears that loading state on each outcome it handles. It then either hands off to the connection
 * or session handler, or emits an error or save-success state.
 */
package br.com.dorvolio.ib.settings.push_notification

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.NotificationRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import notification.settings.NotificationSettingsViewModel
import session.SessionExpiredHandler

class NotificationSubmitFlow(
    private val flow: NotificationSettingsViewModel,
    private val notificationRequest: NotificationRequest
) {
    suspend fun submit() {
        flow.emit(PushNotificationState.ButtonLoadingState(true))
        val response = RequestHandler.doRequest(true) {
            flow.services.putNotification(notificationRequest)
        }
        // Clears the loading state and returns, so no later state is emitted on this path.
        if (response.isNotConnected()) {
            flow.emit(PushNotificationState.ButtonLoadingState(false))
            ConnectionErrorHandler.showConnectionError(AppContextHolder.getContext())
            return
        }
        // This is checked after connectivity, so a disconnected response never reaches the session
        // handler.
        if (response.isSessionExpired()) {
            flow.emit(PushNotificationState.ButtonLoadingState(false))
            SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
            return
        }
        flow.emit(PushNotificationState.ButtonLoadingState(false))
        // Any wrapper other than Error or Success falls into the empty branch and emits nothing
        // further.
        when (response) {
            is ResponseWrapper.Error -> {
                flow.emit(
                    PushNotificationState.ErrorState(response.message)
                )
            }
            is ResponseWrapper.Success -> {
                // A success with null content emits no state, leaving only the cleared loading
                // state.
                response.content?.let {
                    flow.emit(
                        PushNotificationState.SaveSuccessState
                    )
                }
            }
            else -> {}
        }
    }
}
