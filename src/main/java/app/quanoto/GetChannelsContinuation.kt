package app.quanoto

import br.com.dorvolio.ib.commons.models.ChannelsRequest
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler

/**
 * Passes content unchanged to owner.services.getChannels and suspends until it returns.
 */
suspend fun GetChannelsContinuation(owner: QuanoToHandler, content: ChannelsRequest) =
    owner.services.getChannels(content)
