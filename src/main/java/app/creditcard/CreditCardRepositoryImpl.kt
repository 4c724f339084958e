/*
 * Wraps the credit card endpoints of Services: deleteCard sends a delete request for one card id,
 * and loadCards fetches the card list. Each call runs through RequestHandler, and then a single
 * when block picks one outcome. No connection shows the connection error handler, and an expired
 * session goes to SessionExpiredHandler. An Error hands its message to onError, and a Success
 * calls onSuccess. loadCards also copies each returned card into CreditCardModel and
 * CreditCardDataModel before handing them over.
 */
package app.creditcard

import br.com.dorvolio.ib.commons.models.DeleteCreditCardRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel
import br.com.dorvolio.ib.credit_card.data.model.CreditCardModel
import br.com.dorvolio.ib.credit_card.data.model.DeleteCreditCardModel

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

class CreditCardRepositoryImpl(private val service: Services) : CreditCardApi {

    override suspend fun deleteCard(
        model: DeleteCreditCardModel,
        onSuccess: suspend () -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val result = RequestHandler.instance.doRequest(true) {
            service.deleteCreditCard(
                DeleteCreditCardRequest(cardId = model.cardId)
            )
        }
        when {
            // Branches are checked in order, so an offline or expired-session result is handled
            // here even if it is also an Error, and then neither callback runs.
            result.isNotConnected -> ConnectionErrorHandler.show(context = AppContextHolder.context)
            result.isSessionExpired -> SessionExpiredHandler.handle(context = AppContextHolder.context)
            result is ResponseWrapper.Error -> onError(result.message)
            // A Success with null content calls neither callback; the content itself is not passed
            // on, only its presence matters.
            result is ResponseWrapper.Success -> result.content?.let { onSuccess() }
        }
    }

    override suspend fun loadCards(
        onSuccess: suspend (List<CreditCardModel>?) -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val result = RequestHandler.instance.doRequest(true) { service.getCreditCards() }
        when {
            result.isNotConnected -> ConnectionErrorHandler.show(AppContextHolder.context)
            result.isSessionExpired -> SessionExpiredHandler.handle(context = AppContextHolder.context)
            result is ResponseWrapper.Error -> onError(result.message)
            // Null content calls no callback, while an empty list still reaches onSuccess as an
            // empty result.
            result is ResponseWrapper.Success -> result.content?.let { content ->
                val response = mutableListOf<CreditCardModel>()
                // Builds one model per returned card, in the same order; a card without
                // creditCardData keeps a null data field.
                for (cards in content) {
                    // The trailing positional false fills the CreditCardDataModel parameter that
                    // follows zipCode.
                    response.add(
                        CreditCardModel(
                            status = cards.status,
                            creditCardData = cards.creditCardData?.let { data ->
                                CreditCardDataModel(
                                    cardId = data.cardId,
                                    lastFourDigits = data.lastFourDigits,
                                    validityMonth = data.validityMonth,
                                    validityYear = data.validityYear,
                                    brand = data.brand,
                                    name = data.name,
                                    customerId = data.customerId,
                                    numberToken = data.numberToken,
                                    usedAt = data.usedAt,
                                    createdAt = data.createdAt,
                                    updatedAt = data.updatedAt,
                                    status = data.status,
                                    nameClient = data.nameClient,
                                    email = data.email,
                                    documentType = data.documentType,
                                    document = data.document,
                                    phoneNumber = data.phoneNumber,
                                    addressStreet = data.addressStreet,
                                    addressNumber = data.addressNumber,
                                    addressComplement = data.addressComplement,
                                    addressNeighborhood = data.addressNeighborhood,
                                    addressCity = data.addressCity,
                                    addressState = data.addressState,
                                    zipCode = data.zipCode,
                                    false
                                )
                            }
                        )
                    )
                }
                // The list handed to onSuccess is never null here, even though the callback type
                // allows null.
                onSuccess(response)
            }
        }
    }
}
