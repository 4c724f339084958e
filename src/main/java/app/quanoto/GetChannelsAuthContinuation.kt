package app.quanoto

import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler

/**
 * Suspends until owner.services.getChannelsAuth returns. Its errors reach the caller unchanged.
 */
suspend fun GetChannelsAuthContinuation(owner: QuanoToHandler) =
    owner.services.getChannelsAuth()
