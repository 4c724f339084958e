/*
 * A view model over GenerateKeyState that holds services and the account and starts work through
 * launch. Each method builds a new flow object with this view model, plus the key for
 * checkKeyStatus, and invokes it inside launch.
 */
package pix.generatekey.navigation

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.CheckKeyStatusFlow
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.FetchProfileFlow
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.GenerateKeyState

class PixGenerateKeyInteractor(
    val services: Services,
    val account: AccountInfo,
) : MviViewModel<GenerateKeyState>() {
    fun checkKeyStatus(key: String) = launch { CheckKeyStatusFlow(key, this@PixGenerateKeyInteractor)() }

    fun fetchProfile() = launch { FetchProfileFlow(this@PixGenerateKeyInteractor)() }
}
