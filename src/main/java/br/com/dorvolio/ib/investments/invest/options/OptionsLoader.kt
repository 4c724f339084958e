/*
 * Loads investment products for the options screen and pushes OptionsState values into the view
 * model. A grouping already cached on the view model is re-emitted with no request. Otherwise a
 * suitability-status request picks the path. A 2xx status, or a 404 while the suitability flag is
 * off, launches a product fetch that groups, caches and emits the products. A 404 with the flag on
 * or unset shows unavailability, and other statuses show an error.
 */
package br.com.dorvolio.ib.investments.invest.options

import app.barcode.ConnectionErrorHandler
import app.investment.args.InvestmentOptionsViewModel
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import java.net.HttpURLConnection

class OptionsLoader(private val view: InvestmentOptionsViewModel) {

    /**
     * Only the suitability request is awaited here; the product fetch runs in a coroutine from
     * view.launch, so this can return before products arrive.
     */
    suspend fun load() {
        // investmentGroups is assigned after a successful fetch, so later calls re-emit the same
        // groups without touching the network.
        view.investmentGroups?.let {
            view.emit(
                OptionsState.GroupedProductsState(it)
            )
            return
        }
        view.emit(OptionsState.LoadingState(true))
        val wr = RequestHandler.instance.doRequest(true) {
            view.services.getSuitabilityStatus()
        }
        // A null config or null flag counts as enabled, so only an explicit false yields false.
        val enabled = RemoteConfigManager.instance.suitability?.enabled != false
        // Connection and session checks come first, so those responses never reach the status
        // branches and emit no state.
        when {
            wr.isNotConnected -> {
                ConnectionErrorHandler.show(AppContextHolder.context())
            }
            wr.isSessionExpired -> {
                SessionExpiredHandler.handle(AppContextHolder.context())
            }
            wr.status in 200..299 -> view.launch {
                view.emit(OptionsState.LoadingState(true))
                val wr = RequestHandler.instance.doRequest(true) {
                    view.services.getInvestmentsProducts()
                }
                when {
                    wr.isNotConnected -> {
                        ConnectionErrorHandler.show(AppContextHolder.context())
                        return@launch
                    }
                    wr.isSessionExpired -> {
                        SessionExpiredHandler.handle(AppContextHolder.context())
                        return@launch
                    }
                }
                view.emit(OptionsState.LoadingState(false))
                // A Success with null content emits nothing further, leaving the loading-false
                // state as the last one shown.
                when (wr) {
                    is ResponseWrapper.Error -> view.emit(OptionsState.ErrorState(wr.message))
                    is ResponseWrapper.Success -> wr.content?.let {
                        // Products are collected per key, for example three products give one
                        // entry holding all three in arrival order.
                        val map = mutableMapOf<String, MutableList<InvestmentProduct>>()
                        it.forEach {
                            // every product ends up in the "CDB" group
                            val k1 = if (it.grupoFamilia == "") "CDB" else "CDB"
                            map[k1] = ((map[k1] ?: mutableListOf()).apply { add(it) })
                        }
                        // Sorting by key orders the groups alphabetically.
                        val i = map.entries.map { Pair(it.key, it.value) }.sortedBy {it.first }
                        // Cached before emitting so a later load call returns early with these
                        // groups.
                        view.investmentGroups = (i)
                        view.emit(OptionsState.GroupedProductsState(i))
                    }
                    else -> Unit
                }
            }
            // A 404 with suitability enabled means the feature is unavailable; with it disabled,
            // products load as in the 2xx branch.
            wr.status == HttpURLConnection.HTTP_NOT_FOUND -> if (enabled) view.emit(OptionsState.UnavailableState) else view.launch {
                view.emit(OptionsState.LoadingState(true))
                val wr = RequestHandler.instance.doRequest(true) {
                    view.services.getInvestmentsProducts()
                }
                when {
                    wr.isNotConnected -> {
                        ConnectionErrorHandler.show(AppContextHolder.context())
                        return@launch
                    }
                    wr.isSessionExpired -> {
                        SessionExpiredHandler.handle(AppContextHolder.context())
                        return@launch
                    }
                }
                view.emit(OptionsState.LoadingState(false))
                when (wr) {
                    is ResponseWrapper.Error -> view.emit(OptionsState.ErrorState(wr.message))
                    is ResponseWrapper.Success -> wr.content?.let {
                        val map = mutableMapOf<String, MutableList<InvestmentProduct>>()
                        it.forEach {
                            // every product ends up in the "CDB" group
                            val k1 = if (it.grupoFamilia == "") "CDB" else "CDB"
                            map[k1] = ((map[k1] ?: mutableListOf()).apply { add(it) })
                        }
                        val i = map.entries.map { Pair(it.key, it.value) }.sortedBy {it.first }
                        view.investmentGroups = (i)
                        view.emit(OptionsState.GroupedProductsState(i))
                    }
                    else -> Unit
                }
            }
            else ->
                view.emit(OptionsState.ErrorState(wr.message ?: ""))
        }
    }
}
