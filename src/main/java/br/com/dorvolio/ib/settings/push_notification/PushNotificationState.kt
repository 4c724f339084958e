/*
 * Closed set of screen states the notification settings view model emits and
 * PushNotificationFragment.render switches on; SaveSuccessState is a single object because it
 * carries no data.
 */
package br.com.dorvolio.ib.settings.push_notification

import br.com.dorvolio.ib.commons.models.NotificationModel

sealed class PushNotificationState {
    class ErrorState(val message: String) : PushNotificationState()
    class LoadingState(val loading: Boolean) : PushNotificationState()
    class ButtonLoadingState(val buttonLoading: Boolean) : PushNotificationState()
    class SuccessState(val listNotification: List<NotificationModel>) : PushNotificationState()
    object SaveSuccessState : PushNotificationState()
}
