/*
 * Loads one card's invoices and reports progress to the view model as a series of InvoicesState
 * values. execute is a suspend function: it emits Loading, calls the service through
 * RequestHandler.callApi with cardId, then branches on the wrapped response to post a connection
 * event or emit an error or success state.
 */
package invoice

import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import events.NoConnectionEvent
import appcontext.AppContextHolder

internal class FetchInvoicesAction(private val viewModel: InvoicePagingViewModel, private val cardId: String) {

    suspend fun execute() {
        viewModel.emit(InvoicesState.Loading())

        val responseInvoices = RequestHandler.callApi {
            // The argument is decoded at runtime by the native library
            viewModel.service.getInvoiceData(
                NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9Ib21lQ2FyZHMvSW52b2ljZXM.") ?: "",
                cardId
            )
        }

        when {
            // Checked first, so a not-connected response never reaches the Error or Success
            // branches and emits no further state after Loading.
            responseInvoices.isNotConnected() -> {
                AppContextHolder.getInstance().post(NoConnectionEvent())
            }

            responseInvoices is ResponseWrapper.Error -> {
                // Collectors see Loading again, then the error as the final state.
                viewModel.emit(InvoicesState.Loading())
                viewModel.emit(InvoicesState.Error(responseInvoices.message))
            }

            responseInvoices is ResponseWrapper.Success -> {
                // A Success with null content emits nothing, leaving collectors on Loading.
                responseInvoices.content?.let {
                    viewModel.emit(InvoicesState.Success(it.invoices))
                }
            }
        }
    }
}
