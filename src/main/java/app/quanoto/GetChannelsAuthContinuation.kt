package app.quanoto

import retrofit2.Response
import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler

/**
 * The request to owner.service.getChannelsAuth, run when the caller invokes it.
 */
fun GetChannelsAuthContinuation(owner: QuanoToHandler): suspend () -> Response<List<ChannelsResponse>?>? =
    { owner.service.getChannelsAuth() }
