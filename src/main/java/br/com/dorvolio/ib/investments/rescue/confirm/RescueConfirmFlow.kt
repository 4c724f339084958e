/*
 * Submits a confirmed investment rescue. It builds a post request from the view model's account,
 * the chosen investment position and the earlier simulation, and sends it through the shared
 * request handler. The outcome goes back to the view model as ConfirmRescueState values. Loading
 * is switched on before the call and switched off after whichever branch runs.
 */
package br.com.dorvolio.ib.investments.rescue.confirm

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.commons.models.RescuePostRequest
import br.com.dorvolio.ib.commons.models.RescuePostResponse
import br.com.dorvolio.ib.commons.models.RescueSimulationResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.investments.rescue.ConfirmRescueViewModel
import app.barcode.ConnectionErrorHandler
import app.form.getBiometricCpfCnpj
import session.SessionExpiredHandler
import java.math.BigDecimal
import java.net.HttpURLConnection

class RescueConfirmFlow(
    private val owner: ConfirmRescueViewModel,
    private val investments: GetTorneMexResponse,
    private val simulationResponse: RescueSimulationResponse
) {
    suspend fun run() {
        // The unit price goes through its string form into a BigDecimal, so its printed value is
        // kept. The document falls back to an empty string when no biometric CPF/CNPJ is returned.
        val post = RescuePostRequest(
            affiliate = owner.account.affiliate,
            branchCode = owner.account.branchCode,
            accountNumber = owner.account.accountNumber,
            stockNumber = investments.numeroEstoque,
            stockNumberSon = investments.numeroEstoqueFilho,
            portfolioCode = investments.codigoCarteira,
            valueRescue = simulationResponse.grossValue,
            valueIda = simulationResponse.valueIda,
            valueIof = simulationResponse.valueIof,
            valueIrf = simulationResponse.valueIrf,
            netValue = simulationResponse.netValue,
            priceUnt = BigDecimal(simulationResponse.unitPrice.toString()),
            quantityOperation = simulationResponse.quantityOperation,
            document = getBiometricCpfCnpj() ?: "",
        )
        // Emitted before the request, so the screen shows loading for the whole call.
        owner.emit(ConfirmRescueState.LoadingState(true))

        val result = RequestHandler.instance.doRequest(true) {
            owner.service.postRescue(post)
        }

        if (result.isSuccess) {
            val content = result.content
            // The flag is true only when the success status is 202 Accepted. Any other success
            // status gives false.
            owner.emit(ConfirmRescueState.SuccessState(content, result.status == HttpURLConnection.HTTP_ACCEPTED))
        } else {
            // A connection or session failure goes to the app-wide handler with the application
            // context and emits no ErrorState. Any other failure emits its message, or an empty
            // string when the message is null.
            if (result.isNotConnected()) {
                ConnectionErrorHandler.handle(AppContextHolder.getContext())
            } else if (result.isSessionExpired()) {
                SessionExpiredHandler.handle(AppContextHolder.getContext())
            } else {
                owner.emit(ConfirmRescueState.ErrorState(result.message ?: ""))
            }
        }

        // This runs after every branch, including the handler branches, so the loading indicator
        // is always cleared.
        owner.emit(ConfirmRescueState.LoadingState(false))

    }
}
