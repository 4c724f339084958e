/*
 * Converts each OtpEvent produced by the OtpActionHandler given to BaseViewModel into an OtpState,
 * one state per event kind.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_code

import app.state3.BaseViewModel

class OtpStateMapper(dispatcher: OtpActionHandler
) : BaseViewModel<DocumentValidation, OtpEvent, OtpState>(dispatcher) {

    override fun reduce(result: OtpEvent): OtpState {
        // Null texts get fixed defaults: SendSuccess(null) becomes CodeSent with the default
        // message, and ValidateSuccess(null) becomes Validated("ok").
        return when (result) {
                is OtpEvent.SendSuccess ->
                    OtpState.CodeSent(result.message ?: "Código enviado com sucesso!")

                is OtpEvent.Failure ->
                    OtpState.Failed(result.message)

                // Started, emitted before every request, maps to Idle.
                OtpEvent.Started ->
                    OtpState.Idle

                OtpEvent.Stopped ->
                    OtpState.Stopped

                is OtpEvent.ValidateSuccess ->
                    OtpState.Validated(result.description ?: "ok")
        }
    }
}
