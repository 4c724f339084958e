/*
 * Defines the events the keys screen receives from MyKeysViewModel and its portability jobs.
 * LoadingStarted always reports loading as true, while LoadingChanged carries either value.
 * KeysLoaded pairs the built sections with the raw key list.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.my_keys

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse

sealed class MyKeysState {
    object IdleState : MyKeysState()
    class ErrorState(val message: String) : MyKeysState()
    class LoadingChanged(val loading: Boolean) : MyKeysState()
    class LoadingStarted : MyKeysState() {
        val loading: Boolean = true
    }
    class KeysLoaded(val sections: List<PixKeyItem>, val keys: List<PixKeyResponse>) : MyKeysState()
    object PortabilityAccepted : MyKeysState()
    object PortabilityDeclined : MyKeysState()
}
