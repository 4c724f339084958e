/*
 * Closed set of screen states the OTP view model emits: idle, loading and progress toggles, and
 * message-carrying notice, error and success events.
 */
package otp

sealed class OtpEvent {
    object Idle : OtpEvent()
    class Notice(val message: String) : OtpEvent()
    class Loading(val visible: Boolean) : OtpEvent()
    class Progress(val visible: Boolean) : OtpEvent()
    class ShowError(val message: String) : OtpEvent()
    class ShowSuccess(val message: String) : OtpEvent()
}
