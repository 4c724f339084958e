/*
 * The receipt screen states: loading, an error with its message, or success with the receipt
 * sections.
 */
package app.receipt2

import br.com.dorvolio.ib.commons.models.ComprovantInformationsResponse

sealed class ReceiptState {
    class ReceiptLoading : ReceiptState()
    class ReceiptError(val message: String) : ReceiptState()

    class ReceiptSuccess(
        val sections : ComprovantInformationsResponse
    ) :ReceiptState()

}
