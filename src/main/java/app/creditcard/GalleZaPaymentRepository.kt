/*
 * Pays a set of vehicle debts with a credit card. It copies PaymentCreditCardModel into a
 * PaymentCreditCardRequest, converting each debt to a GalleZaRequestSummary, and sends the request
 * through service.payDebtsVehicle inside RequestHandler.instance.doRequest(true). The result is
 * then checked in order: not connected, then session expired, each showing a global handler and
 * returning with no callback. After that an Error goes to onError and non-null Success content
 * goes to onSuccess.
 */
package app.creditcard

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.PaymentCreditCardRequest
import br.com.dorvolio.ib.commons.models.PaymentStatusResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.GalleZaRequestSummary
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.credit_card.data.model.PaymentCreditCardModel

class GalleZaPaymentRepository(private val service: Services):
    CreditCardPaymentApi {
    override suspend fun payCard(
        model: PaymentCreditCardModel,
        onSuccess: suspend (PaymentStatusResponse) -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val wrapper = RequestHandler.instance.doRequest(true) {
            // When model.debts is null, the ?.map yields null, so the request carries null debts
            // rather than an empty list. Each debt is copied field by field, one summary per debt,
            // in the same order.
            val list = model.debts?.map {
                GalleZaRequestSummary(
                    id = it.id,
                    description = it.description,
                    type = it.type,
                    key = it.key,
                    code = it.code,
                    value = it.value,
                    originalValue = it.originalValue,
                    fineValue = it.fineValue,
                    taxValue = it.taxValue,
                    discountValue = it.discountValue,
                    mandatory = it.mandatory,
                    viaIntegration = it.viaIntegration,
                    date = it.date,
                    dueDate = it.dueDate,
                    barCode = it.barCode,
                    gateway = it.gateway,
                    debitType = it.debitType,
                    dependencyCode = it.dependencyCode,
                    dependents = it.dependents,
                    excluding = it.excluding
                )
            }
            // The request is assembled inside the doRequest block, just before the service call,
            // so building it and sending it happen within that block.
            service.payDebtsVehicle(
                PaymentCreditCardRequest(
                    cardId = model.cardId,
                    customerId = model.customerId,
                    totalValueWithTaxes = model.totalValueWithTaxes,
                    urlNotification = model.urlNotification,
                    numberInstallments = model.numberInstallments,
                    titularName =  model.titularName,
                    safetyCode =  model.safetyCode,
                    monthExpiration = model.monthExpiration,
                    yearExpiration = model.yearExpiration,
                    clientName = model.clientName,
                    clientEmail = model.clientEmail,
                    documentType = model.documentType,
                    documentNumber = model.documentNumber,
                    phoneNumber = model.phoneNumber,
                    streetAddress = model.streetAddress,
                    numberAddress = model.numberAddress,
                    complementAddress = model.complementAddress,
                    districtAddress = model.neighborhoodAddress,
                    cityAddress = model.cityAddress,
                    stateAddress = model.stateAddress,
                    zipCodeAddress = model.zipCodeAddress,
                    plaqueVehicle = model.plaqueVehicle,
                    renavamVehicle = model.renavamVehicle,
                    stateVehicle = model.stateVehicle,
                    debtsTotalValue = model.totalDebts,
                    debts = list,
                    emitNote = model.emitNote,
                    noteSameData = model.noteSameData
                )
            )
        }
        // The connection failure is checked before session expiry, so a wrapper flagged both ways
        // shows only the connection handler.
        if(wrapper.isNotConnected()){
            ConnectionErrorHandler.show(AppContextHolder.context())
            return
        }
        if (wrapper.isSessionExpired()) {
            SessionExpiredHandler.show(AppContextHolder.context())
            return
        }
        // A wrapper that is neither Error nor Success falls through silently. A Success with null
        // content also fires no callback, so a caller waiting on a callback gets no signal in
        // those cases.
        if (wrapper is ResponseWrapper.Error) {
            onError(wrapper.message)
        } else if (wrapper is ResponseWrapper.Success) {
            val content = wrapper.content
            if (content != null) {
                onSuccess(content)
            }
        }
    }
}
