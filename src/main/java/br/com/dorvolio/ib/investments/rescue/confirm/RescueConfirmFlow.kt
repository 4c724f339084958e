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

/**
 * Posts a rescue built from the account, the held position and a prior simulation, and reports
 * progress and outcome to owner as ConfirmRescueState values.
 */
class RescueConfirmFlow(
    private val owner: ConfirmRescueViewModel,
    private val investments: GetTorneMexResponse,
    private val simulationResponse: RescueSimulationResponse
) {
    suspend fun run() {
        // unitPrice is rebuilt from its printed string, so the BigDecimal takes exactly those
        // digits.
        val post = RescuePostRequest(
            affiliate = owner.account.getAffiliate(),
            branchOffice = owner.account.getBranchCode(),
            accountNumber = owner.account.getAccountNumber(),
            numeroEstoque = investments.getNumeroEstoque(),
            numeroEstoqueFilho = investments.getNumeroEstoqueFilho(),
            codigoCarteira = investments.getCodigoCarteira(),
            grossValue = simulationResponse.getGrossValue(),
            valueIda = simulationResponse.getValueIda(),
            valueIof = simulationResponse.getValueIof(),
            valueIrf = simulationResponse.getValueIrf(),
            netValue = simulationResponse.getNetValue(),
            unitPrice = BigDecimal(simulationResponse.getUnitPrice().toString()),
            quantityOperation = simulationResponse.getQuantityOperation(),
            bioCPF = getBiometricCpfCnpj() ?: "",
        )
        // Loading is switched on before the request and off at the end on every path, including
        // the connection and session branches.
        owner.emit(ConfirmRescueState.LoadingState(true))

        val result = RequestHandler.instance.doRequest(requiresAuth = true) {
            owner.services.postRescue(post)
        }

        if (result.isSuccess) {
            val content = result.getContent() as RescuePostResponse
            // Only HTTP 202 sets the flag; any other success status passes false.
            owner.emit(ConfirmRescueState.SuccessState(content, result.getStatus() == 202))
        } else {
            // Connection loss and expired sessions go to app-wide handlers and emit no ErrorState.
            if (result.isNotConnected()) {
                ConnectionErrorHandler.handle(AppContextHolder.getContext())
            } else if (result.isSessionExpired()) {
                SessionExpiredHandler.handle(AppContextHolder.getContext())
            } else {
                // A null message becomes an empty string, so ErrorState always gets a non-null
                // text.
                owner.emit(ConfirmRescueState.ErrorState(result.getMessage() ?: ""))
            }
        }

        owner.emit(ConfirmRescueState.LoadingState(false))

    }
}
