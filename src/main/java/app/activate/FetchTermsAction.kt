/*
 * Loads the legal terms for the activate screen and reports the result as ActivateState values
 * through the view model. Loading(true) is emitted first, then the request runs inside
 * RequestHandler.callApi, and the wrapped response decides the next step: a no-connection event,
 * an OpenUrl state, or a failure followed by Loading(false).
 */
package app.activate

import events.NoConnectionEvent
import br.com.evravik.bmbankcards.models.GetTermsResponse
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import org.greenrobot.eventbus.EventBus

class FetchTermsAction(
    private val viewModel: ActivateViewModel,
    private val isOnlyDebitLegalTerm: Boolean
) {
    suspend fun execute() {
        viewModel.emit(ActivateState.Loading(true))

        val response = RequestHandler.callApi {

            // The flag picks both the service method and the path string; a null result from
            // NativeLib.dc is sent as an empty string.
            if (isOnlyDebitLegalTerm) {
                viewModel.service.getLegalTerms(NativeLib.dc("dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY29udGEtcGFnYW1lbnRvL2xhdGVzdA..") ?: "")
            } else {
                viewModel.service.getTerms(NativeLib.dc("dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY3JlZGl0by9sYXRlc3Q.") ?: "")
            }

        }
        // The no-connection case is checked before the when, so it hands NoConnectionEvent to
        // EventBus.getDefault().post and emits no state.
        if (response.isNotConnected) {
            EventBus.getDefault().post(NoConnectionEvent())
        } else when (response) {
            is ResponseWrapper.DoNothing -> {}
            is ResponseWrapper.Success -> {
                val uri = response.content
                // A success with no content emits nothing further.
                if (uri != null) {
                    viewModel.emit(ActivateState.OpenUrl(uri.url))
                }
            }
            is ResponseWrapper.Error -> {
                viewModel.emit(ActivateState.Failure(response.message))
                viewModel.emit(ActivateState.Loading(false))
            }
        }
    }
}
