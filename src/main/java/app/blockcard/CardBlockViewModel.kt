package app.blockcard

import api.CardApi
import br.com.evravik.bmbankcards.models.CardStatus
import br.com.evravik.bmcommons.core.SingleStateViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class CardBlockViewModel(val service: CardApi) : SingleStateViewModel<BlockCardState>() {

    /** The block sheets' entry: always PERMANENT_BLOCK. */
    fun blockCard(lastDigits: String) {
        updateCardStatus(lastDigits, CardStatus.PERMANENT_BLOCK)
    }

    /** The block screen's entry: a temporary block, its undoing (ACTIVE) or a permanent block. */
    fun updateCardStatus(lastDigits: String, status: CardStatus) {
        viewModelScope.launch {
            BlockCardCoroutine(this@CardBlockViewModel, lastDigits, status)()
        }
    }
}
