/*
 * Screen states that OtpStateMapper derives from OtpEvent, one for each event kind.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_code

sealed class OtpState {
    object Idle : OtpState()
    object Stopped : OtpState()
    class CodeSent(val message: String) : OtpState()
    class Validated(message: String) : OtpState()
    class Failed(val message: String) : OtpState()
}
