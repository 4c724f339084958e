/*
 * Runs one card-activation request and reports its outcome to the view model as
 * CardActivationState values. It emits Loading, sends the last four digits and the new password to
 * the activation endpoint, then maps the wrapped response: no connection goes to the app event
 * bus, an error becomes Failure with its message, and a success with content becomes Success.
 */
package app.bankcards.activation

import appcontext.AppContextHolder
import events.NoConnectionEvent
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.models.CardActivationRequest
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib

class ActivateCardAction(private val viewModel: CardActivationViewModel, private val cardLastFour: String, private val cardToken: String) {
    suspend operator fun invoke() {

        viewModel.emit(CardActivationState.Loading())

        val request = CardActivationRequest(
            lastDigits = cardLastFour,
            newPassword = cardToken
        )

        val response = RequestHandler.callApi {
            viewModel.service.activateCard(
                url = NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9BY3RpdmF0aW9u") ?: "",
                token = CardsChannelHandler.masterTokenProvider(),
                cardActivationRequest = request
            )
        }

        when {
            // No state is emitted here, so Loading stays the latest state.
            response.isNotConnected() -> {
                AppContextHolder.eventBus().post(NoConnectionEvent())
                return
            }

            response is ResponseWrapper.Error -> {
                viewModel.emit(CardActivationState.Loading())
                viewModel.emit(CardActivationState.Failure(response.message))
                return
            }

            response is ResponseWrapper.Success -> {
                val responseData = response.content

                // When content is null, Success is not emitted.
                responseData?.let {
                    viewModel.emit(CardActivationState.Success)
                }
            }
        }
    }
}
