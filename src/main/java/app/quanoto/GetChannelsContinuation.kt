package app.quanoto

import retrofit2.Response
import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.commons.models.ChannelsRequest
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler

/**
 * The request passing content unchanged to owner.service.getChannels.
 */
fun GetChannelsContinuation(owner: QuanoToHandler, content: ChannelsRequest): suspend () -> Response<List<ChannelsResponse>?>? =
    { owner.service.getChannels(content) }
