/*
 * Loads the first page of a card's transactions and turns the wrapped API result into view-model
 * states and analytics calls.
 */
package app.transaction

import events.NoConnectionEvent
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import org.greenrobot.eventbus.EventBus

class LoadTransactionsCoroutine(
    private val viewModel: TransactionListViewModel,
    private val cardId: String
) {
    suspend fun load() {
        // Empty is emitted before the request, so the screen is reset even when the call later
        // fails or finds no connection.
        viewModel.emit(TransactionListState.Empty())
        val obtainResponse = RequestHandler.callApi {
            val path = NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9JbnZvaWNl")
            // A null path from NativeLib.dc is replaced by an empty string rather than stopping
            // the call; the request always asks for page 1 of cardId.
            viewModel.transactionListApi.getTransactions(path ?: "", cardId, 1)
        }
        // With no connection, only NoConnectionEvent goes to EventBus.getDefault().post; no state
        // follows the initial Empty.
        if (obtainResponse.isNotConnected()) {
            EventBus.getDefault().post(NoConnectionEvent())
            return
        }
        when (obtainResponse) {
            is ResponseWrapper.DoNothing -> {}
            is ResponseWrapper.Error -> {
                val messageError = obtainResponse.message
                viewModel.emit(TransactionListState.Failure(messageError))
                // Failure is followed at once by Empty, so the last state left after an error is
                // Empty.
                viewModel.emit(TransactionListState.Empty())
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusFailure("","bm_cartoes_faturacartao")
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }
            is ResponseWrapper.Success -> {
                // A success with null content returns here, before Loading or any success event,
                // so Empty stays the last state.
                val content = obtainResponse.content ?: return
                viewModel.emit(TransactionListState.Loading)
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_faturacartao")
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }
            else -> return
        }
    }
}
