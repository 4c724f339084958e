/*
 * Runs one card block request and reports its progress to CardBlockViewModel. It emits Loading,
 * sends a CardBlockRequest through RequestHandler.callApi, then turns the wrapped response into an
 * event or a final state.
 */
package app.blockcard

import events.NoConnectionEvent
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.models.CardBlockRequest
import br.com.evravik.bmbankcards.models.CardStatus
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import org.greenrobot.eventbus.EventBus

class BlockCardCoroutine(
    private val viewModel: CardBlockViewModel,
    private val cardId: String,
    private val cardStatus: CardStatus,
)  {
    internal suspend operator fun invoke() {
        viewModel.emit(BlockCardState.Loading())
        // The document falls back to an empty string when BMAccount has no user info.
        val request = CardBlockRequest(BMAccount.getUserInfo()?.document ?: "", cardId, cardStatus)
        RequestHandler.callApi {
            // The path comes from NativeLib.dc on a fixed string, with an empty string if that
            // returns null.
            viewModel.service.blockCard(
            NativeLib.dc("Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9CbG9jaw..") ?: "",
            request
        ) }.apply {
            // Branches are tried in order, so a response for which isNotConnected() is true only
            // posts NoConnectionEvent and emits no state.
            when {
                isNotConnected() -> {
                    EventBus.getDefault().post(NoConnectionEvent())
                }

                this is ResponseWrapper.Error -> {
                    viewModel.emit(BlockCardState.Error(message))
                }

                this is ResponseWrapper.Success -> {
                    // With null content nothing is emitted, and Loading stays the last state.
                    content?.also {
                        viewModel.emit(BlockCardState.Success)
                    }
                }
            }
        }
    }
}
