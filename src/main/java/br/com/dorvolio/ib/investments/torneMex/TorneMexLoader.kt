/*
 * Serves the presenter's cached TorneMex investments if it has them, or else fetches them through
 * the presenter's service for its account number and branch code. Results are sent back as
 * TorneMexState values through presenter.emit. A successful response with content is also stored
 * on the presenter, so later loads skip the request.
 */
package br.com.dorvolio.ib.investments.torneMex

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.tornemex.TorneMexPresenter
import session.SessionExpiredHandler

internal class TorneMexLoader(
    private val presenter: TorneMexPresenter,
    private val showLoading: Boolean
) {

    // Emits the cached list when present, otherwise requests it and emits the outcome
    suspend fun load() {

        presenter.investments?.let {
            presenter.emit(TorneMexState.Success(it))
        } ?: run {
            // Loading is emitted only when showLoading is set; otherwise the current state stays
            // until an outcome arrives.
            if (showLoading) presenter.emit(TorneMexState.Loading)
            val resp = RequestHandler.doRequest(true) {
                presenter.service.getTorneMexList(
                    presenter.accountNumber,
                    presenter.branchCode
                )
            }
            when {
                // The `when` takes only the first match, so connection and session failures go to
                // the app-wide handlers and emit no TorneMexState.
                resp.isNotConnected() -> {
                    ConnectionErrorHandler.show(AppContextHolder.getContext())
                }
                resp.isSessionExpired() -> {
                    SessionExpiredHandler.handle(AppContextHolder.getContext())
                }
                resp is ResponseWrapper.Error -> presenter.emit(TorneMexState.Error(resp.message))

                resp is ResponseWrapper.Success -> {
                    // A Success with null content emits nothing and leaves the cache empty, so the
                    // next load requests again.
                    resp.content?.let { investments ->
                        presenter.investments = investments
                        presenter.emit(TorneMexState.Success(investments))
                    }
                }
            }
        }
    }
}
