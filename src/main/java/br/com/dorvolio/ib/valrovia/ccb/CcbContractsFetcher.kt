/*
 * Loads the CCB contract list. It emits a shimmer state first, then routes the request result:
 * loss of connection and expired sessions go to app-wide handlers, an error becomes an ErrorState,
 * and success content is stored in contracts and emitted as LoadedState.
 */
package br.com.dorvolio.ib.valrovia.ccb

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.CcbcreditModel
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import app.event.MviViewModel
import ccb.ui.CcbListLoadLambda
import session.SessionExpiredHandler

class CcbContractsFetcher(val services: Services) : MviViewModel<CcbState>() {

  var contracts: List<CcbcreditModel>? = null

  suspend fun fetchContracts() {
    emit(CcbState.ShimmerState)
    val information = RequestHandler.doRequest(true) { CcbListLoadLambda(this)() }

    when {
      information.isNotConnected() -> {
        ConnectionErrorHandler.handle(AppContextHolder.context())
      }

      information.isSessionExpired() -> {
        SessionExpiredHandler.handle(AppContextHolder.context())
      }

      information is ResponseWrapper.Error -> {
        emit(CcbState.ErrorState(information.message))
      }

      information is ResponseWrapper.Success -> {
        // Null content emits nothing and leaves contracts unchanged.
        information.content?.let {
          contracts = it
          emit(CcbState.LoadedState(it))
        }
      }
    }
  }
}
