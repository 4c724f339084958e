package app.blockcard

import api.CardApi
import br.com.evravik.bmbankcards.models.CardStatus
import br.com.evravik.bmcommons.core.SingleStateViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class CardBlockViewModel(val service: CardApi) : SingleStateViewModel<BlockCardState>() {

    /**
     * The only public entry always passes PERMANENT_BLOCK; no other status can be requested from
     * outside this class.
     */
    fun blockCard(lastDigits: String) {
        blockCard(lastDigits, CardStatus.PERMANENT_BLOCK)
    }

    private fun blockCard(lastDigits: String, status: CardStatus) {
        viewModelScope.launch {
            BlockCardCoroutine(this@CardBlockViewModel, lastDigits, status)()
        }
    }
}
