/*
 * Turns login-screen actions into a stream of LoginState values by calling the terms repository's
 * service through RequestHandler.doRequest. execute dispatches each action: it first emits
 * Cancelled (Empty for accepting terms) and then calls one private handler. Each handler makes one
 * request and maps the response: no connection gives Idle, an expired session goes to
 * SessionExpiredHandler with nothing emitted, an error gives an error state, and anything else
 * gives a success state. The activity field must be assigned before Login or LoginBiometric
 * actions arrive. Terms fetched by ClearAction are cached, then replayed on the next fetch and
 * used to build the accept-terms request.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import android.app.Activity
import android.app.Application
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.AcceptTermsRequest
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.models.code
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.config.ConfigBackup
import androidx.lifecycle.LiveDataScope
import app.prefs.PreferencesManager
import session.SessionExpiredHandler
import app.state3.StateAction
import app.terms.api.TermsRepository

class LoginViewModel(
    internal val repository: TermsRepository,
    application: Application
) : StateAction<LoginAction, LoginState>() {

    /**
     * Being lateinit, it throws UninitializedPropertyAccessException if read before assignment;
     * execute reads it only for Login and LoginBiometric.
     */
    lateinit var activity: Activity
    /**
     * Null until a terms fetch succeeds; fetchTerms replays it before each refresh, and
     * acceptTerms takes product and key from it.
     */
    private var terms: TermsModelResponse? = null

    // Stored device id, or one built from the activity when none is stored
    private fun resolveDeviceId(activity: Activity): String {
        // Reads the "device_id" key; the ConfigBackup fallback runs only when that read returns
        // null.
        return PreferencesManager.preferences.read(
            "device_id",
            String::class
        )
            ?: ConfigBackup(activity).readConfig()
    }

    private suspend fun checkDocument(
        flow: LiveDataScope<LoginState>,
        action: LoginAction.GetCheckDocument
    ) {
        val response = RequestHandler.doRequest(true) {
            repository.service.getCheckDocument(action.getDocumentNumberRequest)
        }

        // Session expiry is tested before connectivity here, so a response flagged both ways calls
        // the expiry handler instead of emitting Idle; fetchTerms tests them in the opposite
        // order.
        if (response.isSessionExpired()) {
            // Nothing is emitted on this path, so observers keep the Cancelled state that execute
            // emitted first.
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        } else if (response.isNotConnected()) {
            flow.emit(LoginState.Idle)
        } else if (response.hasError) {
            // The !! throws NullPointerException if an error response carries no message.
            flow.emit(LoginState.ErrorCheck(response.message!!))
        } else {
            flow.emit(LoginState.SuccessCheckDocument(response.content!!))
        }
    }

    private suspend fun fetchTerms(flow: LiveDataScope<LoginState>) {
        // Show the cached terms right away, then refresh them
        terms?.let { flow.emit(LoginState.SuccessTermsGeneralCondition(it)) }

        val response = RequestHandler.doRequest(true) {
            repository.service.getTermsGeneralConditions()
        }

        if (response.isNotConnected()) {
            flow.emit(LoginState.Idle)
        } else if (response.isSessionExpired()) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        } else if (response.hasError) {
            // A missing error code is passed on as an empty string.
            flow.emit(LoginState.Error(response.message!!, response.code ?: ""))
        } else {
            // Cached before emitting, so a later accept-terms request uses this response's product
            // and key.
            terms = response.content
            flow.emit(LoginState.SuccessTermsGeneralCondition(response.content))
        }
    }

    private suspend fun loadModalities(flow: LiveDataScope<LoginState>) {
        val response = RequestHandler.doRequest(true) {
            repository.service.getTermsPending()
        }

        if (response.isNotConnected()) {
            flow.emit(LoginState.Idle)
        } else if (response.isSessionExpired()) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        } else if (response.hasError) {
            flow.emit(LoginState.Error(response.message!!, response.code ?: ""))
        } else {
            // Content is passed without a null check, unlike the handlers that use !!.
            flow.emit(LoginState.SuccessTermsPending(response.content))
        }
    }

    private suspend fun fetchAnonymousToken(
        flow: LiveDataScope<LoginState>,
        action: LoginAction.GetTokenAnonymous
    ) {
        val response = RequestHandler.doRequest(true) {
            repository.service.getTokenAnonymous(action.getTokenAnonymous)
        }

        if (response.isSessionExpired()) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        } else if (response.isNotConnected()) {
            flow.emit(LoginState.Idle)
        } else if (response.hasError) {
            // Anonymous-token failures get their own error state, separate from the general Error.
            flow.emit(LoginState.ErrorAnonymous(response.message!!, response.code ?: ""))
        } else {
            flow.emit(LoginState.SuccessTokenAnonymous(response.content!!))
        }
    }

    private suspend fun loginAndCheckDevice(
        flow: LiveDataScope<LoginState>,
        action: LoginAction.Login,
        activity: Activity
    ) {
        val loginResponse = RequestHandler.doRequest(true) {
            // The device id is resolved inside the request lambda on every call, so an id stored
            // between calls is picked up.
            val deviceId = resolveDeviceId(activity)
            repository.service.login(action.loginRequest, deviceId)
        }

        // Each failure branch returns early, so a success state is reached only with a connected,
        // unexpired, error-free response.
        if (loginResponse.isSessionExpired()) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            return
        }

        if (loginResponse.isNotConnected()) {
            flow.emit(LoginState.Idle)
            return
        }

        if (loginResponse.hasError) {
            flow.emit(LoginState.Error(loginResponse.message!!, loginResponse.code ?: ""))
            return
        }

        val loginResponseData = loginResponse.content!!

        // Only the exact string "UNKNOWN_DEVICE" counts; any other action value, for example "OK"
        // or null, leads to SuccessLogin.
        if (loginResponseData.action == "UNKNOWN_DEVICE") {
            flow.emit(LoginState.UnknownDevice(loginResponse.content!!))
        } else {
            flow.emit(LoginState.SuccessLogin(loginResponse.content!!))
        }
    }

    /**
     * Sends the same login request as loginAndCheckDevice, but skips the device check and maps
     * results to the biometric states.
     */
    private suspend fun loginSimple(
        flow: LiveDataScope<LoginState>,
        action: LoginAction.LoginBiometric,
        activity: Activity
    ) {
        val response = RequestHandler.doRequest(true) {
            val deviceId = resolveDeviceId(activity)
            repository.service.login(action.loginRequest, deviceId)
        }

        when {
            response.isNotConnected() -> {
                flow.emit(LoginState.Idle)
            }

            response.isSessionExpired() -> {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            }

            response.hasError -> {
                flow.emit(LoginState.ErrorLoginBiometric(response.message!!, response.code ?: ""))
            }

            else -> {
                flow.emit(LoginState.SuccessLoginBiometric(response.content!!))
            }
        }
    }

    private suspend fun acceptTerms(
        flow: LiveDataScope<LoginState>,
        action: LoginAction.PostTermsGeneralCondition
    ) {
        val response = RequestHandler.doRequest(true) {
            // With no cached terms, for example when ClearAction has never succeeded, the request
            // uses the default product "maxima-digital" and an empty key.
            val product = terms?.product ?: "maxima-digital"
            val key = terms?.key ?: ""

            val acceptTermsRequest = AcceptTermsRequest(
                action.cpfCnpj,
                product,
                key
            )
            repository.service.acceptTerms(acceptTermsRequest)
        }

        when {
            response.isNotConnected() -> {
                flow.emit(LoginState.Idle)
            }

            response.isSessionExpired() -> {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            }

            response.hasError -> {
                // An error response emits Loading and a success emits Unauthenticated; no error
                // state is produced here.
                flow.emit(LoginState.Loading)
            }

            else -> {
                flow.emit(LoginState.Unauthenticated)
            }
        }
    }

    private suspend fun loadProducts(flow: LiveDataScope<LoginState>) {
        val response = RequestHandler.doRequest(true) {
            repository.service.loadProductClient()
        }

        when {

            // Checks run in when order, so connectivity is decided before session expiry.
            response.isNotConnected() -> {
                flow.emit(LoginState.Idle)
            }

            response.isSessionExpired() -> {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            }

            response.hasError -> {
                flow.emit(LoginState.Error(response.message!!, response.code ?: ""))
            }

            else -> {
                // Content goes into SuccessProductClient without a null check.
                flow.emit(LoginState.SuccessProductClient(response.content))
            }
        }
    }

    private suspend fun loadAccounts(flow: LiveDataScope<LoginState>) {
        val response = RequestHandler.doRequest(true) {
            repository.service.loadAccountInfo()
        }

        when {

            response.isNotConnected() -> {
                flow.emit(LoginState.Idle)
            }

            response.isSessionExpired() -> {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            }

            response.hasError -> {
                // Here, as elsewhere, the message is unwrapped with !!, so an error without a
                // message throws.
                flow.emit(LoginState.Error(response.message!!, response.code ?: ""))
            }

            else -> flow.emit(LoginState.SuccessAccount(response.content!!))
        }
    }

    /**
     * Handler names do not follow action names: ResetAction loads accounts, DismissAction loads
     * products, ClearAction fetches terms, and CancelAction loads pending terms. Actions not
     * listed here emit nothing.
     */
    override suspend fun execute(flow: LiveDataScope<LoginState>, action: LoginAction) {
        when (action) {
            is LoginAction.GetTokenAnonymous -> {
                flow.emit(LoginState.Cancelled)
                fetchAnonymousToken(flow, action)
            }

            is LoginAction.GetCheckDocument -> {
                flow.emit(LoginState.Cancelled)
                checkDocument(flow, action)
            }

            is LoginAction.Login -> {
                flow.emit(LoginState.Cancelled)
                // This reads the lateinit activity, so a Login action sent before it is set
                // throws.
                loginAndCheckDevice(flow, action, activity)
            }


            is LoginAction.LoginBiometric -> {
                flow.emit(LoginState.Cancelled)
                loginSimple(flow, action, activity)
            }

            is LoginAction.ResetAction -> {
                flow.emit(LoginState.Cancelled)
                loadAccounts(flow)
            }

            is LoginAction.DismissAction -> {
                flow.emit(LoginState.Cancelled)
                loadProducts(flow)
            }

            is LoginAction.ClearAction -> {
                flow.emit(LoginState.Cancelled)
                fetchTerms(flow)
            }

            is LoginAction.PostTermsGeneralCondition -> {
                // Accepting terms emits Empty first instead of Cancelled, which sets this branch
                // apart from every other action.
                flow.emit(LoginState.Empty)
                acceptTerms(flow, action)
            }

            is LoginAction.CancelAction -> {
                flow.emit(LoginState.Cancelled)
                // CancelAction is the only action that requests pending terms; their result
                // arrives as SuccessTermsPending.
                loadModalities(flow)
            }

            else -> Unit
        }
    }


}
