package visualizepassword

import bank.cards.navigation.CardsChannelHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.evravik.cryptomaster.NativeLib
import events.NoConnectionEvent
import org.greenrobot.eventbus.EventBus

/**
 * Fetches the password of the card ending in cardId with the mToken. The screen renders
 * UnlockSuccessState(true) as loading and LoadingState as the failure.
 */
class VerifyCardCoroutine(
    private val viewModel: VisualizePasswordViewModel,
    private val cardId: String,
) {
    suspend operator fun invoke() {
        viewModel.emit(VisualizePasswordState.UnlockSuccessState(true))
        val response = RequestHandler.callApi {
            viewModel.service.getPassword(NativeLib.dc(PASSWORD_PATH) ?: "", cardId, CardsChannelHandler.masterTokenProvider())
        }
        when {
            response.isNotConnected() -> EventBus.getDefault().post(NoConnectionEvent())
            response is ResponseWrapper.Error -> viewModel.emit(VisualizePasswordState.LoadingState)
            response is ResponseWrapper.Success -> response.content?.also {
                viewModel.emit(VisualizePasswordState.FourDigitsSuccessState(it.password))
            }
        }
    }

    companion object {
        /** The first commit holds no encoded path for this endpoint (CardApi.getPassword has no other caller). */
        const val PASSWORD_PATH = ""
    }
}
