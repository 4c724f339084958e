package br.com.dorvolio.ib.credit_card.ui.card

import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel

/** States of the saved-cards screen: Filter is the loading state, ItemSelect/ItemNotSelect end a deletion. */
sealed class CloserReasonState {
    object Filter : CloserReasonState()
    class Success(val items: List<CreditCardDataModel>) : CloserReasonState()
    class Error(val message: String) : CloserReasonState()
    object ItemSelect : CloserReasonState()
    class ItemNotSelect(val message: String) : CloserReasonState()
    class SelectIndex(val position: Int) : CloserReasonState()
}
