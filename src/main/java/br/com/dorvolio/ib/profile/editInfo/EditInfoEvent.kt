/*
 * Lists the one-shot events the edit screen receives: dismissal, loading on or off, error text,
 * completion and save.
 */
package br.com.dorvolio.ib.profile.editInfo

sealed class EditInfoEvent {
    object DismissedEvent : EditInfoEvent()
    class LoadingEvent(val enabled: Boolean) : EditInfoEvent()
    class ErrorEvent(val message: String) : EditInfoEvent()
    object CompletedEvent : EditInfoEvent()
    object SavedEvent : EditInfoEvent()

}
