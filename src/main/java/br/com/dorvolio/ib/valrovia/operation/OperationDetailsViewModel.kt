package br.com.dorvolio.ib.valrovia.operation

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.event.MviViewModel
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.OperationBalance
import br.com.dorvolio.ib.commons.models.OperationModel
import br.com.dorvolio.ib.commons.models.OperationParcel
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler

class OperationDetailsViewModel(val services: Services) :
    MviViewModel<OperationDetailState>() {
    /**
     * Holds the most recent successful balance and parcels pair; it is only set on the success
     * path.
     */
    var lastResult: Pair<OperationBalance, List<OperationParcel>>? = null
    suspend fun processOperation(model: OperationModel) {
        emit(OperationDetailState.ShimmerState)
        // The shimmer state is emitted first, so it stays on screen when either handler below
        // returns without emitting again.
        val r = fetchBalanceAndParcels(model.operacao)
        // A connection failure on either request is handled before session expiry, so both
        // handlers never run for the same fetch.
        if (r.first.isNotConnected() || r.second.isNotConnected()) {
            ConnectionErrorHandler.handleNotConnected(AppContextHolder.context())
            return
        }

        if (r.first.isSessionExpired() || r.second.isSessionExpired()) {
            SessionExpiredHandler.handleSessionExpired(AppContextHolder.context())
            return
        }
        when {
            // A balance error takes precedence over a parcels error, and only one error state is
            // emitted. A set hasError is taken to imply a non-null message.
            r.first.hasError -> {
                emit(OperationDetailState.ErrorState(r.first.message!!))
            }
            r.second.hasError -> {
                emit(
                    OperationDetailState.ErrorState(
                        r.second.message!!,
                    )
                )
            }
            else -> {
                emitResult(Pair(r.first.content!!, r.second.content!!))
            }
        }
    }

    private suspend fun fetchBalanceAndParcels(operation: String): Pair<ResponseWrapper<OperationBalance>, ResponseWrapper<List<OperationParcel>>> {
        // Both requests are started before either is awaited, so they run concurrently.
        val balance = RequestHandler.asyncRequest(this) {
            services.getOperationBalance(operation, "credito-pessoal")
        }
        val parcels = RequestHandler.asyncRequest(this) {
            services.getOperationParcels(operation, "credito-pessoal")
        }

        return Pair(balance.await(), parcels.await())
    }

    suspend fun emitResult(d: Pair<OperationBalance, List<OperationParcel>>) {
        lastResult = d
        emit(OperationDetailState.LoadedState(d.first, d.second))

    }
}
