/*
 * Turns a ValidateUser action into a series of PersonalDataResult values for a LiveData observer,
 * always starting with Loading. Non-account users are validated at once; other users first post
 * their terms, and validation runs only if that post succeeds. Both requests go through
 * RequestHandler.doRequest and handle results the same way: loss of connection and an expired
 * session go to app-wide handlers, other errors emit ErrorValidateUser, and a successful
 * validation emits SuccessValidateUser.
 */
package br.com.dorvolio.ib.signup.maxima.ui.personal_data

import app.barcode.ConnectionErrorHandler

import app.state3.StateAction

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SignUpValidateRequest
import br.com.dorvolio.ib.commons.models.SignUpValidateResponse
import br.com.dorvolio.ib.commons.models.TermsModelRequest
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.models.toRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler

import appcontext.AppContextHolder

import session.SessionExpiredHandler

import androidx.lifecycle.LiveDataScope

import services.holder.ServicesHolder

class PersonalDataHandler(private val repository: ServicesHolder) :
    StateAction<LanralorReasonState, PersonalDataResult>() {

    /**
     * Set from outside and read only when isNonAccount is false, so it must be assigned before
     * such an action runs.
     */
    var terms: TermsModelResponse? = null

    override suspend fun execute(
            collector: LiveDataScope<PersonalDataResult>,
            action: LanralorReasonState
    ) {

        if (action is LanralorReasonState.ValidateUser) {
            collector.emit(PersonalDataResult.Loading)
            // Non-account users are validated directly; others must post the terms first
            if (action.isNonAccount) {
                validateUser(collector, action.signUpValidateRequest)
            } else {
                val terms = this.terms.toRequest(action.signUpValidateRequest.cpfCnpj)
                val result = fetchTerms(terms = terms, collector = collector)
                // If the terms post fails, validation is skipped; fetchTerms has already emitted
                // any error message.
                if (result.isSuccess) {
                    validateUser(collector, action.signUpValidateRequest)
                }
            }
        }

    }

    private suspend fun fetchTerms(
            collector: LiveDataScope<PersonalDataResult>,
            terms: TermsModelRequest
    ): ResponseWrapper<Unit> {
        val result = RequestHandler
                .doRequest(true) { repository.service.postTerms(terms) }
        when {
            result.isNotConnected() -> ConnectionErrorHandler.handle(AppContextHolder.appContext())
            result.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.appContext())
            result.hasError -> {
                collector.emit(PersonalDataResult.ErrorValidateUser(message = result.message!!))
            }
        }
        // Returned unchanged so that execute can read isSuccess.
        return result
    }

    private suspend fun validateUser(
            collector: LiveDataScope<PersonalDataResult>,
            it: SignUpValidateRequest
    ) {
        val result = RequestHandler
                .doRequest(true) {
                    repository.service.validateUser(it)
                } as ResponseWrapper<SignUpValidateResponse?>


        // Uses the same branch order as fetchTerms, but a result with no failure emits the
        // response content as SuccessValidateUser.
        when {
            result.isNotConnected() -> ConnectionErrorHandler.handle(AppContextHolder.appContext())
            result.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.appContext())
            result.hasError -> {
                collector.emit(PersonalDataResult.ErrorValidateUser(message = result.message!!))
            }
            else -> collector.emit(PersonalDataResult.SuccessValidateUser(successValidate = result.content!!))
        }
    }

}
