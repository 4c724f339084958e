package talvizo

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.pix.pix_generate_keys.random_key.RandomKeyState

/**
 * State holder of the random-key screen; the screen itself sends the request with [services] for
 * the [account] it was created with.
 */
class RandomKeyViewModel(
    val services: Services,
    val account: AccountInfo
) : MviViewModel<RandomKeyState>()
