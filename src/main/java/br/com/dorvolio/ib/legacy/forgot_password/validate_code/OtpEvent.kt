package br.com.dorvolio.ib.legacy.forgot_password.validate_code

/**
 * Each handler call emits Started, then at most one other event.
 */
sealed class OtpEvent {
    object Started : OtpEvent()
    /** The call ended in an app-wide handler (no connection, session expired). */
    object Stopped : OtpEvent()
    class SendSuccess(val message: String?) : OtpEvent()
    class ValidateSuccess(val description: String?) : OtpEvent()
    class Failure(val message: String) : OtpEvent()
}
