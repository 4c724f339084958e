/*
 * Turns login results into screen state for the sign-in flow. reduce receives each LoginState,
 * takes the current LoginStates content (or a fresh instance when none exists yet) and copies it
 * with a new stateType and the result's payload, so fields set by earlier results carry over.
 * Error results that carry a status code go through buildStatusState, which picks either a status
 * dialog or a plain login error. Besides reducing, the class attaches the shared AccountRepository
 * at construction, resolves the device id from stored preferences or a config backup, and loads an
 * account's balance on a background dispatcher before handing it back on the main thread.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import app.account2.AccountRepository
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.dorvolio.ib.commons.models.AccountInfo
import app.login.support.findAccountCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.state3.BaseViewModel
import br.com.dorvolio.ib.legacy.R
import app.config.ConfigBackup
import app.ui.support.DialogData
import app.login.support.LoginStates
import app.login.support.deviceIdCoroutine
import app.prefs.PreferencesManager

/**
 * dataSource is passed straight to BaseViewModel, and reduce overrides its hook for turning a
 * LoginState into LoginStates. reduce reads state.value back, so each new result builds on the
 * content held before it.
 */
class LoginReducer(val application: Application, val dataSource: LoginViewModel) :
    BaseViewModel<LoginAction, LoginState, LoginStates>(dataSource) {

    val loading = MutableLiveData(false)
    /**
     * Assigned in init to the repository kept in AccountRepository.instance, so reducers built
     * after the first one reuse that object instead of creating their own.
     */
    val preferences: AccountRepository

    init {
        // Reuses the shared repository, creating it on first use
        var instance = AccountRepository.instance
        if (instance == null) {
            instance = AccountRepository(application)
            AccountRepository.instance = instance
        }
        preferences = instance
    }

    /**
     * Looks up "device_id" in preferences first and reads ConfigBackup only when nothing is
     * stored. Any non-empty value is then written back under the same key, so an id recovered from
     * the backup is found in preferences next time. An empty id is still returned to the caller,
     * just not stored.
     */
    fun getDeviceId(context: Context): String {
        val preferencesManager = PreferencesManager
        var deviceId = PreferencesManager.preferences.get<String>(
            "device_id",
            String::class
        )
        if (deviceId == null) {
            deviceId = ConfigBackup(context).readConfig()
        }
        if (deviceId != "") {
            preferencesManager.put("device_id", deviceId)
        }
        return deviceId
    }

    /** Fills the chosen account with its balance from the server and hands it on, on the main thread. */
    fun loadAccountBalance(list: List<AccountInfo>, position: Int, onLoaded: (AccountInfo) -> Unit) {
        // The work runs on Dispatchers.IO inside viewModelScope, so it stops when the view model
        // is cleared. The callback launches a coroutine on Dispatchers.Main, which lets onLoaded
        // touch the UI even though findAccountCoroutine runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            findAccountCoroutine(this@LoginReducer, list, position) { launch(Dispatchers.Main) { onLoaded(it) } }
        }
    }

    /** Creates and stores a device id when none is stored yet. */
    suspend fun saveDeviceId(context: Context) = deviceIdCoroutine(this, context)

    /**
     * The when has no else branch, so every LoginState subtype needs a case here or the code does
     * not compile. Each case copies the current content, or a LoginStates built by reflection
     * through its no-argument constructor when state holds nothing yet. Fields not named in copy
     * keep their previous values. For example, after SuccessLogin stores loginResponse, a later
     * ErrorCheck sets only stateType and message and leaves that loginResponse in place.
     */
    override fun reduce(result: LoginState): LoginStates {
        return when (result) {
            is LoginState.Loading -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.ErrorTerms.INSTANCE,
            )

            is LoginState.Unauthenticated -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessPostTerms.INSTANCE,
            )

            is LoginState.SuccessLoginBiometric -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessBiometricLogin.INSTANCE,
                loginResponse = result.successLoginBiometric
            )

            is LoginState.SuccessTermsGeneralCondition -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessGetTerms.INSTANCE,
                successGetTerms = result.termsResponse,
            )

            is LoginState.SuccessTermsPending -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessGetTermsPending.INSTANCE,
                termsPending = result.termsPending,
            )

            is LoginState.ErrorLoginBiometric -> buildStatusState(
                this,
                result.message,
                result.status
            )

            is LoginState.SuccessLogin -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessLogin.INSTANCE,
                loginResponse = result.successLogin,
            )

            is LoginState.UnknownDevice -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessRetryLogin.INSTANCE,
                loginResponse = result.unknownDevice,
            )

            is LoginState.Error -> buildStatusState(this, result.message, result.status)

            is LoginState.SuccessCheckDocument -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessCheckDocument.INSTANCE,
                successCheckDocument = result.successCheckDocument,
            )

            is LoginState.ErrorCheck -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.ErrorCheckDocument.INSTANCE,
                message = result.message,
            )

            // Cancelled is matched as a value without is and has no payload, so only stateType
            // changes.
            LoginState.Cancelled -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.ShowLoading.INSTANCE,
            )

            is LoginState.SuccessTokenAnonymous -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessAnonymous.INSTANCE,
                successAnonymous = result.success,
            )

            is LoginState.ErrorAnonymous -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.ErrorAnonymous.INSTANCE,
                message = result.message,
            )

            is LoginState.SuccessAccount -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.SuccessAccountList.INSTANCE,
                accountsList = result.accounstList,
            )

            is LoginState.SuccessProductClient -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.ErrorProductFetch.INSTANCE,
                productsList = result.productsList,
            )

            is LoginState.Idle -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.ConnectionError.INSTANCE,
            )

            is LoginState.Empty -> (state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.LoadingGetTerms.INSTANCE,
            )
        }
    }
}

/**
 * Takes the reducer only to read its application strings and its current state. The status code is
 * compared as an exact string. "0500" gives the waiting icon and title, "0400" the analysis icon
 * and title, and "0440" the waiting icon with no title text; all three set StatusSignIn with the
 * server message as the description. Any other code, such as "401", falls to ErrorLogin and
 * carries only the message.
 */
private fun buildStatusState(
    dispatcher: LoginReducer,
    message: String,
    code: String
): LoginStates {
    // Resolved once before the branch because three of the four cases use it as the dialog button
    // label; the else case does not use it.
    val positiveText: String =
        dispatcher.application.getString(R.string.dialog_txt_button);
    return when (code) {
        "0500" -> {
            (dispatcher.state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.StatusSignIn.INSTANCE,
                statusSignIn = Pair(
                    R.drawable.ic_status_waiting, DialogData(
                        title = dispatcher.application.getString(R.string.dialog_status_waiting),
                        description = message,
                        textButton = positiveText
                    )
                )
            )


        }
        "0400" -> {
            (dispatcher.state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.StatusSignIn.INSTANCE,
                statusSignIn =
                Pair(
                    R.drawable.ic_status_analysis, DialogData(
                        title = dispatcher.application.getString(R.string.dialog_status_analysis),
                        description = message,
                        textButton = positiveText
                    )
                )
            )

        }
        "0440" -> {
            (dispatcher.state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.StatusSignIn.INSTANCE,
                statusSignIn = Pair(
                    R.drawable.ic_status_waiting, DialogData(
                        title = "",
                        description = message,
                        textButton = positiveText
                    )
                )
            )

        }
        else -> {
            (dispatcher.state.value?.content ?: LoginStates::class.java.newInstance()).copy(
                stateType = LoginStateType.ErrorLogin.INSTANCE,
                message = message
            )

        }
    }
}
