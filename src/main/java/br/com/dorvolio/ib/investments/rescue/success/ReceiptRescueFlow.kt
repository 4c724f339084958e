/*
 * Requests today's rescue receipts and reports progress through factory.emit: loading on, the
 * request, loading off, then an error or success state. Lost connection or an expired session each
 * switch loading off, hand off to their handler and return with no result state.
 */
package br.com.dorvolio.ib.investments.rescue.success

import br.com.dorvolio.ib.commons.models.PostInvestmentResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import rescue.RescueSuccessFactory
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import app.form.formatDate
import java.util.Calendar

suspend fun ReceiptRescueFlow(
    factory: RescueSuccessFactory,
    totalPages: Int,
) {
    // The same formatted day is passed as both date arguments below.
    val currentDate = Calendar.getInstance().time.formatDate("yyyy-MM-dd")
    factory.emit(RescueSuccessState.LoadingState(loading = true))
    val response = RequestHandler.doRequest(true) {
        factory.service.getReceiptRescue(
            factory.account.affiliate,
            factory.account.accountNumber,
            currentDate,
            currentDate,
            totalPages
        )
    }

    // Switches loading off and returns, so no result state follows on this path.
    if (response.isNotConnected()) {
        factory.emit(RescueSuccessState.LoadingState(loading = false))
        ConnectionErrorHandler.show(AppContextHolder.get())
        return
    }

    if (response.isSessionExpired()) {
        // Loading is switched off before delegating, as on the connection path.
        factory.emit(RescueSuccessState.LoadingState(loading = false))
        SessionExpiredHandler.handle(AppContextHolder.get())
        return
    }

    factory.emit(RescueSuccessState.LoadingState(loading = false))
    // Response types other than Error and Success emit nothing beyond loading off.
    when (response) {
        is ResponseWrapper.Error -> factory.emit(RescueSuccessState.ErrorState(response.message))
        is ResponseWrapper.Success -> response.content?.let {
            factory.emit(RescueSuccessState.SuccessState(PostInvestmentResponse(it)))
        }
        else -> Unit
    }
}
