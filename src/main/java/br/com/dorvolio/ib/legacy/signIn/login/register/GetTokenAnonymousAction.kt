/*
 * Obtains an anonymous access token and then starts loading terms. It emits Loading and builds a
 * GetTokenAnonymousRequest from three values obtained through NativeLib. The request is sent
 * through RequestHandler. On success the token is written into preferences under the session keys,
 * and LoadTermsLambda is launched on the same view model. On failure a RegisterState is emitted,
 * or handling is passed to SessionExpiredHandler.
 */
package br.com.dorvolio.ib.legacy.signIn.login.register

import app.prefs.PreferencesManager
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousRequest
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import ee.LoadTermsLambda
import kotlinx.coroutines.CoroutineScope
import session.SessionExpiredHandler

class GetTokenAnonymousAction(private val viewModel: TermsFlow) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        emit(RegisterState.Loading)
        val clientId = NativeLib.dc(Keys.clientId1())
        val username = NativeLib.dc(Keys.username())
        val password = NativeLib.dc(Keys.password())
        val request =
            GetTokenAnonymousRequest(clientId.toString(), username.toString(), password.toString())

        val ret =
            RequestHandler.doRequest(true, call = { repository.service.getTokenAnonymous(request) }) as ResponseWrapper
        // Here the connection check comes before session expiry, unlike in CheckDocumentAction. A
        // wrapper with both flags set therefore yields NoConnection.
        when {
            ret.isNotConnected -> emit(RegisterState.NoConnection)
            ret.isSessionExpired -> SessionExpiredHandler.handle(AppContextHolder.getContext())
            ret.hasError -> emit(RegisterState.ErrorState(ret.message ?: ""))
            else -> {
                val res = ret.content!! as GetTokenAnonymousResponse
                res.apply {
                    // The anonymous token also serves as the current session token
                    PreferencesManager.put(
                        "session.access_token",
                        access_token
                    )
                    PreferencesManager.put(
                        "session.anonymous_access_token",
                        access_token
                    )
                    PreferencesManager.put(
                        "session.token_type",
                        token_type
                    )
                    // Launched only after the three preference writes, so the terms load starts
                    // with the token already stored.
                    launch(LoadTermsLambda(viewModel))
                }
            }
        }
    }

}
