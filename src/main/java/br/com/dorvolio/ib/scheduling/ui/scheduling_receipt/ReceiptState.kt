/*
 * The three states the receipt screen draws: a loading state, a loaded receipt model, or an error
 * carrying a message.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling_receipt

import br.com.dorvolio.ib.commons.models.SchedulingReceiptModel

sealed class ReceiptState {
    object LoadingState : ReceiptState()
    data class Success(val model: SchedulingReceiptModel) : ReceiptState()
    data class Error(val message: String) : ReceiptState()
}
