/*
 * Loads three terms documents on demand and reports progress as RegisterState values through the
 * inherited emit. Each loader emits Loading, then either returns the response it cached earlier or
 * makes one request through RequestHandler and maps the result. The branches are checked in a
 * fixed order: no connection, then expired session, then error, then success. Responses are kept
 * in public fields, which TermsLoadCoroutine later reads to build its submissions.
 */
package br.com.dorvolio.ib.legacy.signIn.login.register

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.event.MviViewModel
import ee.GeneralAccountLambda
import ee.PrivacyNoticeLambda
import ee.UseAndConditionsLambda
import session.SessionExpiredHandler
import app.terms.api.TermsRepository

class TermsFlow(val repository: TermsRepository) : MviViewModel<RegisterState>() {
    /**
     * Cached use-and-conditions response. It stays null until loadPrimaryTerms succeeds.
     */
    var primaryTerms: TermsModelResponse? = null
    var secondaryTerms: TermsModelResponse? = null
    var tertiaryTerms: TermsModelResponse? = null

    suspend fun loadPrimaryTerms() {
        emit(RegisterState.Loading)
        // On a cache hit, Loading is still emitted first, so observers always see Loading followed
        // by the success state.
        if (primaryTerms != null) {
            emit(RegisterState.SuccessGetTermsConditions(primaryTerms!!))
            return
        }

        val result = RequestHandler.instance.doRequest(true) { UseAndConditionsLambda(this)() }
        when {
            result.isNotConnected() -> {
                emit(RegisterState.NoConnection)
            }

            // No state follows Loading on this branch. What happens next is up to
            // SessionExpiredHandler.
            result.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.getAppContext())
            }

            result.hasError -> {
                // A missing message becomes an empty string, so ErrorState is still emitted.
                emit(RegisterState.ErrorState(result.message ?: ""))
            }

            else -> {
                // Only this branch fills the cache. Failed calls leave the field null, so the next
                // call retries the request. The code assumes content is present whenever no
                // earlier branch matched.
                primaryTerms = result.content!!
                emit(RegisterState.SuccessGetTermsConditions(primaryTerms!!))
            }
        }
    }

    /**
     * Follows the same pattern as loadPrimaryTerms, but caches the general-account response in
     * tertiaryTerms and emits SuccessGetTermsGeneralAccount.
     */
    suspend fun loadTertiaryTerms() {
        emit(RegisterState.Loading)
        if (tertiaryTerms != null) {
            emit(RegisterState.SuccessGetTermsGeneralAccount(tertiaryTerms!!))
            return
        }

        val result = RequestHandler.instance.doRequest(true) { GeneralAccountLambda(this)() }
        when {
            result.isNotConnected() -> {
                emit(RegisterState.NoConnection)
            }

            result.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.getAppContext())
            }

            result.hasError -> {
                emit(RegisterState.ErrorState(result.message ?: ""))
            }

            else -> {
                tertiaryTerms = result.content!!
                emit(RegisterState.SuccessGetTermsGeneralAccount(tertiaryTerms!!))
            }
        }
    }

    /**
     * Follows the same pattern for the privacy notice, caching it in secondaryTerms and emitting
     * SuccessGetTermsPrivacy.
     */
    suspend fun loadSecondaryTerms() {
        emit(RegisterState.Loading)
        if (secondaryTerms != null) {
            emit(RegisterState.SuccessGetTermsPrivacy(secondaryTerms!!))
            return
        }

        val result = RequestHandler.instance.doRequest(true) { PrivacyNoticeLambda(this)() }
        when {
            result.isNotConnected() -> {
                emit(RegisterState.NoConnection)
            }

            result.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.getAppContext())
            }

            result.hasError -> {
                emit(RegisterState.ErrorState(result.message ?: ""))
            }

            else -> {
                secondaryTerms = result.content!!
                emit(RegisterState.SuccessGetTermsPrivacy(secondaryTerms!!))
            }
        }
    }
}
