/*
 * Holds the account context and actions for the keys screen, and publishes MyKeysState events
 * through MviViewModel's emit. Each action launches a coroutine: accept and decline delegate to
 * job classes that use this instance's service and emit back through it. loadTalviZo fetches keys
 * for the current branch and account and passes a successful list to storeKeys. Account fields and
 * currentKey are read from SavedStateHandle, so entries stored there take precedence over the
 * injected AccountInfo.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.my_keys

import androidx.lifecycle.SavedStateHandle

import app.event.MviViewModel
import app.barcode.ConnectionErrorHandler

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.PixKeyResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler

import appcontext.AppContextHolder

import session.SessionExpiredHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MyKeysViewModel(
    val savedStateHandle: SavedStateHandle,
    val service: Services,
    val account: AccountInfo
) : MviViewModel<MyKeysState>() {
    /**
     * The AccountInfo value is used only when the saved entry is missing; a saved ACCOUNT_KEY
     * always wins.
     */
    var accountNumber: String = savedStateHandle.get<String>("ACCOUNT_KEY") ?: account.accountNumber
    var branchCode: String = savedStateHandle.get<String>("BRANCH_KEY") ?: account.branchCode
    var talviZo: List<PixKeyResponse>? = null
    fun loadTalviZo(): Job = launch {
        emit(MyKeysState.LoadingChanged(true))
        val response = RequestHandler.instance.doRequest(true) {
            service.getTalviZo(branchCode, accountNumber)
        }
        // Same check order as the jobs: connection first, then session, each ending the coroutine
        // before loading is turned off.
        if (response.isNotConnected()) {
            ConnectionErrorHandler.show(AppContextHolder.get())
            return@launch
        }
        if(response.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.get())
            return@launch
        }
        emit(MyKeysState.LoadingChanged(false))
        when (response) {
            is ResponseWrapper.Error -> {
                emit(MyKeysState.ErrorState(message = response.message))
            }
            is ResponseWrapper.Success -> {
                // A Success with null content skips storeKeys, so no sections are built from it.
                response.content?.let {
                    storeKeys(it)
                }
            }
            else -> Unit
        }
    }

    /**
     * The key chosen in the options sheet; empty when no key has been stored.
     */
    var currentKey: String
        get() = savedStateHandle.get<String>("CURRENT_KEY") ?: ""
        set(value) {
            // Storing through SavedStateHandle makes the getter return this value on later reads
            // under CURRENT_KEY.
            savedStateHandle["CURRENT_KEY"] = value
        }

    fun onInitKeys() = launch { loadKeysIfNeeded(this@MyKeysViewModel) }

    fun onRequestAddKey(key: String) {
        // Only records the key in saved state; no request is sent here.
        currentKey = key
    }

    fun onRequestRemoveKey() = launch { deleteKeyAndRefresh(this@MyKeysViewModel) }

    fun onRequestAcceptKey(claimId: String) = launch { AcceptPortabilityJob(this@MyKeysViewModel, claimId).run() }

    fun onRequestDeclineKey(claimId: String) = launch { DeclinePortabilityJob(this@MyKeysViewModel, claimId).run() }

    private suspend fun storeKeys(list: List<PixKeyResponse>) {
        // buildKeySections runs on Dispatchers.Default, so building sections from the list happens
        // off the dispatcher that called storeKeys.
        withContext(Dispatchers.Default) {
            buildKeySections(this@MyKeysViewModel, list)
        }
    }

    companion object {
        /**
         * Lets code outside the class reach the private storeKeys, running it against the given
         * view model instance.
         */
        suspend fun storeKeys(viewModel: MyKeysViewModel, list: List<PixKeyResponse>) = viewModel.storeKeys(list)
    }
}
