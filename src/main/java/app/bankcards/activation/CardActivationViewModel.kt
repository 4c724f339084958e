package app.bankcards.activation

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel

/**
 * Holds one CardActivationState at a time; ActivateCardAction calls service directly.
 */
class CardActivationViewModel(val service: CardApi) :
    SingleStateViewModel<CardActivationState>()
