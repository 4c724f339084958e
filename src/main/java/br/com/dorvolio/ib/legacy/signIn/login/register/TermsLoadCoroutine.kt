/*
 * Submits the three cached terms responses to the repository concurrently within the caller's
 * scope. It then reduces the three results to one state, emitted on the TermsFlow. All requests
 * are built from the fields as they stand at invocation, combined with the input string. An
 * expired session takes precedence over lost connection, and lost connection takes precedence over
 * errors.
 */
package br.com.dorvolio.ib.legacy.signIn.login.register

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.toRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import kotlinx.coroutines.CoroutineScope
import session.SessionExpiredHandler

class TermsLoadCoroutine(
    private val termsFlow: TermsFlow,
    private val input: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(scope) {
        val request2 = termsFlow.secondaryTerms.toRequest(input)
        val request3 = termsFlow.tertiaryTerms.toRequest(input)
        val request1 = termsFlow.primaryTerms.toRequest(input)
        // All three requests start before any await, so they run concurrently. Awaiting them in
        // sequence still waits for every one of them.
        val deferred2 = RequestHandler.instance.doRequestAsync(this, hideErrorMessage = true) {
            termsFlow.repository.submitTerms(request2)
        }
        val deferred1 = RequestHandler.instance.doRequestAsync(this, hideErrorMessage = true) {
            termsFlow.repository.submitTerms(request1)
        }
        val deferred3 = RequestHandler.instance.doRequestAsync(this, hideErrorMessage = true) {
            termsFlow.repository.submitTerms(request3)
        }
        val result2 = deferred2.await()
        val result1 = deferred1.await()
        val result3 = deferred3.await()
        when {
            // A single expired session among the three is enough to trigger this branch. No state
            // is emitted here.
            result2.isSessionExpired() || result3.isSessionExpired() || result1.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.getAppContext())
            }

            result2.isNotConnected() || result3.isNotConnected() || result1.isNotConnected() -> {
                termsFlow.emit(RegisterState.NoConnection)
            }

            result2.hasError || result3.hasError || result1.hasError -> {
                // Any of the three results may supply the error text
                termsFlow.emit(
                    RegisterState.ErrorState(
                        result2.message ?: result3.message
                        ?: result1.message ?: ""
                    )
                )
            }

            else -> {
                // Idle is emitted only when none of the three results matched an earlier branch.
                termsFlow.emit(RegisterState.Idle)
            }
        }
    }
}
