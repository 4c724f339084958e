/*
 * Runs the create-password request for the signup screen and streams its progress as results into
 * a LiveData scope. Only the CreatePassword event does anything: it emits loading, then either
 * posts the password at once when isNonAccount is true, or posts the terms acceptance first and
 * the password only if that succeeds. Expired sessions and lost connections go to global handlers
 * and emit nothing more, so loading is the last result emitted for them.
 */
package br.com.dorvolio.ib.signup.maxima.ui.create_password

import appcontext.AppContextHolder
import app.state3.StateAction
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TermsModelRequest
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.models.toRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import androidx.lifecycle.LiveDataScope
import app.barcode.ConnectionErrorHandler
import services.holder.ServicesHolder
import session.SessionExpiredHandler

class CreatePasswordUseCase(private val repository: ServicesHolder) :
    StateAction<CreatePasswordEvent, CreatePasswordState>() {

    /**
     * Read only when building the terms request in execute.
     */
    private var terms: TermsModelResponse? = null

    override suspend fun execute(
        flow: LiveDataScope<CreatePasswordState>,
        action: CreatePasswordEvent
    ) {
        when (action) {
            is CreatePasswordEvent.CreatePassword -> {
                flow.emit(CreatePasswordState.CreatePasswordLoading)
                if (action.isNonAccount) {
                    submitPassword(flow, action.request)
                } else {
                    // The terms are accepted first; the password is only sent when that succeeds
                    val termsRequest = terms.toRequest(action.request.documentNumber)
                    val requestWrapper = requestTerms(flow, termsRequest)
                    if (requestWrapper.isSuccess()) {
                        submitPassword(flow, action.request)
                    } else {
                        // Any failure that requestTerms recognised has already been reported
                        // there, so nothing more is emitted here.
                        return
                    }
                }
            }

            else -> return
        }
    }

    private suspend fun submitPassword(
        flow: LiveDataScope<CreatePasswordState>,
        createPassword6DigitsRequest: CreatePassword6DigitsRequest
    ) {
        val resultWrapper = RequestHandler.instance.doRequest(true) {
            repository.service.postCreatePassword6Digits(createPassword6DigitsRequest)
        }

        when {
            // The first matching check wins: session expiry is tested before connectivity here,
            // while requestTerms tests them in the opposite order.
            resultWrapper.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.context())
            }

            resultWrapper.isNotConnected() -> {
                ConnectionErrorHandler.show(AppContextHolder.context())
            }

            // An error result must carry a message; the non-null assertion throws if it is null.
            resultWrapper.hasError -> {
                flow.emit(
                    CreatePasswordState.ErrorCreatePassword(
                        resultWrapper.message!!
                    )
                )
            }

            else -> {
                // Reaching this branch assumes a body is present, since the assertion throws on
                // null content.
                val successCreatePassword = resultWrapper.content!!

                flow.emit(CreatePasswordState.SuccessCreatePassword(successCreatePassword))

            }
        }
    }

    private suspend fun requestTerms(
        flow: LiveDataScope<CreatePasswordState>,
        termsModelRequest: TermsModelRequest
    ): ResponseWrapper<Unit> {
        // No result is emitted on success; the wrapper is returned so execute decides from
        // isSuccess whether to post the password.
        val resultWrapper = RequestHandler.instance.doRequest(true) {
            repository.service.postTerms(termsModelRequest)
        }

        when {

            resultWrapper.isNotConnected() -> {
                ConnectionErrorHandler.show(AppContextHolder.context())
            }

            resultWrapper.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.context())
            }


            resultWrapper.hasError -> {
                flow.emit(
                    CreatePasswordState.ErrorCreatePassword(
                        resultWrapper.message!!
                    )
                )
            }
        }

        return resultWrapper
    }
}
