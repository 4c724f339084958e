package app.bankcards.activation

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel

/**
 * Holds one CardActivationState at a time; ActivateCardAction calls service directly.
 */
class CardActivationViewModel(val service: CardApi) :
    SingleStateViewModel<CardActivationState>() {
    /** Activates the card ending in lastDigits with its new password (Base64 of the four digits). */
    fun activateCard(lastDigits: String, newPassword: String) =
        launch { ActivateCardAction(this@CardActivationViewModel, lastDigits, newPassword)() }
}
