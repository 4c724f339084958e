/*
 * Turns each handler event into a screen state, with the handler passed on as the dispatcher of
 * intents.
 */
package br.com.dorvolio.ib.legacy.forgot_password.choose_code

import app.state3.BaseViewModel

class QuanoToMapper(
    dispatcher: QuanoToHandler
) : BaseViewModel<QuanoToIntent, QuanoToEvent, QuanoToState>(
    dispatcher = dispatcher
) {
    override fun reduce(result: QuanoToEvent): QuanoToState {
        return when(result) {
            is QuanoToEvent.Loading -> QuanoToState.LoadingState
            is QuanoToEvent.Failure -> QuanoToState.ErrorState(result.message)
            is QuanoToEvent.OtpSent -> if (result.type == "email") QuanoToState.EmailOtp else QuanoToState.SmsOtp
            is QuanoToEvent.ChannelsLoaded ->
                result.channels.fold(QuanoToState.ChannelsState()) { chunk, channel ->
                    var state = chunk
                    if (channel.isSms()) state = state.copy(sms = channel.value)
                    if (channel.isEmail()) state = state.copy(email = channel.value)
                    state
                }
        }
    }

}
