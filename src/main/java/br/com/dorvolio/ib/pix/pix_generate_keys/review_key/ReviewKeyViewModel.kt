/*
 * Runs two key lookups for the current account and reports them as ReviewKeyResult states. Each
 * method emits Loading(true), builds a request from the caller's key and type plus the account's
 * branch and number, and sends it through RequestHandler. A lost connection or an expired session
 * is passed to its handler and ends the coroutine, so Loading(false) is not emitted in those
 * cases. Otherwise loading is switched off before the outcome is emitted.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.review_key

import app.barcode.ConnectionErrorHandler
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetPixKeyPortabilityRequest
import br.com.dorvolio.ib.commons.models.GetPixKeyRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

class ReviewKeyViewModel(
    private val services: Services,
    private val account: AccountInfo
) : MviViewModel<ReviewKeyResult>() {

    /**
     * The document argument is sent as keyType; a successful lookup emits Success carrying the
     * response body.
     */
    fun fetchPixKey(key: String, document: String) = launch {
        emit(ReviewKeyResult.Loading(true))
        val request = GetPixKeyRequest(
            key = key,
            branch = account.branchCode,
            accountNumber = account.accountNumber,
            keyType = document
        )
        val response = RequestHandler.doRequest(true) {
            services.postKeyDocument(request)
        }
        if (response.isNotConnected()) {
            ConnectionErrorHandler.showConnectionError(AppContextHolder.getContext())
            return@launch
        }
        if (response.isSessionExpired()) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            return@launch
        }
        emit(ReviewKeyResult.Loading(false))

        // Response variants other than Error and Success emit nothing beyond Loading(false).
        when (response) {
            is ResponseWrapper.Error -> ReviewKeyResult.Failure(response.message).run {
                emit(this)
            }
            is ResponseWrapper.Success -> response.content?.run {
                emit(ReviewKeyResult.Success(this))
            }

            else -> Unit
        }
    }

    /**
     * Unlike fetchPixKey, the key goes into the request's type field, and success emits Completed
     * without the response body.
     */
    fun fetchPortabilityKey(key: String, document: String) = launch {
        emit(ReviewKeyResult.Loading(true))
        val request = GetPixKeyPortabilityRequest(
            type = key,
            branch = account.branchCode,
            accountNumber = account.accountNumber,
            keyType = document
        )
        val response = RequestHandler.doRequest(true) {
            services.postPortabilityKey(request)
        }
        if (response.isNotConnected()) {
            ConnectionErrorHandler.showConnectionError(AppContextHolder.getContext())
            return@launch
        }
        if (response.isSessionExpired()) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            return@launch
        }
        emit(ReviewKeyResult.Loading(false))

        when (response) {
            is ResponseWrapper.Error -> ReviewKeyResult.Failure(response.message).run {
                emit(this)
            }
            is ResponseWrapper.Success -> response.content?.run {
                emit(ReviewKeyResult.Completed)
            }

            else -> Unit
        }
    }
}
