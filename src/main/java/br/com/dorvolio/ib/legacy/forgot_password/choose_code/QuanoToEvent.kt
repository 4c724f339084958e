/*
 * Results the handler emits and the mapper reduces to states: loading, fetched channels, a sent
 * code's channel, or a failure.
 */
package br.com.dorvolio.ib.legacy.forgot_password.choose_code

import br.com.dorvolio.ib.commons.models.ChannelsResponse

sealed class QuanoToEvent {
    object Loading : QuanoToEvent()
    class ChannelsLoaded(val channels: List<ChannelsResponse>) : QuanoToEvent()
    class OtpSent(val type: String) : QuanoToEvent()
    class Failure(val message: String) : QuanoToEvent()
}
