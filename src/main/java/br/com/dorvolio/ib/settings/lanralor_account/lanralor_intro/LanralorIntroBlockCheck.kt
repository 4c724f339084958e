/*
 * Decides whether the intro screen may move on, deciding once per saved state. A result kept under
 * HAS_BLOCKING in the view model's savedStateHandle is reused. Otherwise the account's affiliate,
 * branch code and number are posted through RequestHandler, and the answer is stored and turned
 * into LanralorIntroState emissions.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_intro

import br.com.dorvolio.ib.commons.models.JudicialBlockResponse
import br.com.dorvolio.ib.commons.models.PostJudicialBlockRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import lanralor.navigation.LanralorIntroViewModel
import session.SessionExpiredHandler

class LanralorIntroBlockCheck(
    private  val viewModel: LanralorIntroViewModel
){
    suspend fun run() {
        // Any stored result, true or false, skips the request; only true emits SuccessState.
        if(viewModel.savedStateHandle.get<Boolean>("HAS_BLOCKING") != null){
            if(viewModel.savedStateHandle.get<Boolean>("HAS_BLOCKING") == true) viewModel.emit(LanralorIntroState.SuccessState)
            return
        }

        val request = PostJudicialBlockRequest(
            affiliate = viewModel.accountInfo.affiliate,
            branchCode = viewModel.accountInfo.branchCode,
            accountNumber = viewModel.accountInfo.accountNumber,
        )
        // Loading is switched on before the request, but the connection and session checks below
        // return before LoadingState(false) is emitted.
        viewModel.emit(LanralorIntroState.LoadingState(true))
        RequestHandler.instance.doRequest<JudicialBlockResponse>(true) {
            viewModel.services.postJudicialBlock(request)
        }.run {
            if (isNotConnected()) {
                ConnectionErrorHandler.onNotConnected(AppContextHolder.getAppContext())
                return
            }
            if (isSessionExpired()) {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.getAppContext())
                return
            }
            viewModel.emit(LanralorIntroState.LoadingState(false))
            when (this) {

                is ResponseWrapper.Success -> {
                    // A success with null content stores and emits nothing, so the next run sends
                    // the request again.
                    content?.also {
                        // The stored flag is the negation of accountBlocked. For example,
                        // accountBlocked=false stores true and emits SuccessState, while
                        // accountBlocked=true stores false and emits nothing, and later runs then
                        // return early without a request.
                        val value = !it.accountBlocked
                        viewModel.savedStateHandle.set("HAS_BLOCKING", value = value)
                        if(viewModel.savedStateHandle.get<Boolean>("HAS_BLOCKING") as Boolean){
                            viewModel.emit(LanralorIntroState.SuccessState)
                        }
                    }
                }

                is ResponseWrapper.Error -> {
                    // Errors are not stored, so a later run retries the request.
                    viewModel.emit(LanralorIntroState.ErrorState(message))
                }
                else -> Unit
            }
        }
    }

}
