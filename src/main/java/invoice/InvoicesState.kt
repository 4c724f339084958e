/*
 * Three states of invoice loading: in progress, a loaded invoice list, or a failure with a
 * message.
 */
package invoice

import br.com.evravik.bmbankcards.models.Invoice

sealed class InvoicesState {
    data class Success(
        val invoices: List<Invoice>
    ): InvoicesState()

    class Loading: InvoicesState()

    class Error(
        val message: String
    ): InvoicesState()
}
