/*
 * Runs the login screen of a banking app: the user enters a CPF or CNPJ and a six-digit password,
 * the fragment checks the document locally, and it then sends actions to the LoginReducer view
 * model. The LoginStates that come back reach render, which hands each state type to its own
 * handler. On creation the fragment asks for an anonymous token. A successful document check then
 * leads to sign-in, device change or one of the signup flows. A successful login stores the tokens
 * and then goes through product lookup, account choice, biometric enrollment and pending terms
 * before it opens the home or first-access screen. Many of these steps read and write shared
 * values in PreferencesManager and SharedPrefsStore (LOGIN_DOCUMENT_CACHE, biometric_cpf_cnpj,
 * biometricFlag, session.*), and the fragment also drives location permissions, Play Core in-app
 * updates and the result of the device change activity.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import app.accounts.tree.AccountTreeAdapter
import app.analytics2.AnalyticsHelper
import app.analytics2.reportException
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.evravik.cryptomaster.NativeLib
import br.com.evravik.otp.activities.TotpActivity
import br.com.dorvolio.ib.commons.bottomsheet.BottomSheetCustom
import br.com.dorvolio.ib.commons.bottomsheet.BottomSheetCustomModel
import br.com.dorvolio.ib.commons.databinding.BottomAccountTreeLayoutBinding
import br.com.dorvolio.ib.commons.databinding.LayoutDialogPasswordLockBinding
import br.com.dorvolio.ib.commons.databinding.LayoutModalBiometricBinding
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetDocumentNumberRequest
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousRequest
import br.com.dorvolio.ib.commons.models.LoginRequest
import br.com.dorvolio.ib.commons.models.LoginResponse
import br.com.dorvolio.ib.commons.models.ProcessType
import br.com.dorvolio.ib.commons.models.ProductClient
import br.com.dorvolio.ib.commons.models.ProductEnum
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.models.TermsPendingResponse
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.commons.ui.terms_web_view.TermsWebViewBottomSheetModel
import br.com.dorvolio.ib.commons.ui.terms_web_view.TermsWebViewFragmentBottomSheet
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.DialogTermsGeneralConditionsBinding
import app.binding.LoginFormBinding
import br.com.dorvolio.ib.legacy.forgot_password.ForgotPasswordActivity
import br.com.dorvolio.ib.legacy.signIn.login.permission.LocationCoarsePermission
import br.com.dorvolio.ib.legacy.signIn.login.permission.LocationPermission
import br.com.dorvolio.ib.legacy.signIn.login.permission.Permission
import br.com.dorvolio.ib.legacy.signIn.login.permission.PermissionType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import app.crypto.PublicKeyEncryption as RsaEncryption
import app.model.callbacks.AccountInfoCallback
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.login.support.LoginFragmentArgs
import app.login.support.LoginStates
import app.state3.StateHolder
import contract.AppDelegate
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import legacy.signin.permissions.PermissionManager
import app.storage2.SharedPrefsStore
import app.prefs.PreferencesManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.support.PermissionCallbacks
import app.ui.support.DialogData
import app.ui.support.ErrorMessage
import app.ui.support.PermissionRequester
import app.ui.support.createAlertDialog
import app.ui.support.showBottomSheetDialog
import app.ui.support.showCallCenterDialog
import app.ui.support.showErrorDialog as showErrorMessageDialog
import app.form.BiometricAuthenticator
import app.form.getBiometricCpfCnpj
import app.form.getBiometricFlag
import app.form.getBiometricPassword
import app.form.hasBiometricCredentials
import app.form.isBiometricAvailable
import app.form.saveBiometricCredentials
import app.form.addCpfCnpjMask
import app.form.currentDate
import app.form.formatCheckDigit
import app.form.registerBackAction
import app.form.hideKeyboard
import app.form.isValidCnpj
import app.form.isValidCpf
import app.date.PT_BR_LOCALE
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.setActivityWindowFlags
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.showDefaultServiceUnavailable
import app.form.viewBinding
import br.com.dorvolio.ib.commons.R as CommonsR

/**
 * Acts as the MVI view, taking LoginStates from getUiStateMachine through render. It also receives
 * PermissionCallbacks from permissionRequester, whose grant leads to setDeviceId.
 */
class LoginFragment : MVIFragment<LoginStates>(), PermissionCallbacks {

    /**
     * Views are reached through this delegate once onCreateView has inflated fragment_login.
     */
    private val binding by viewBinding(FragmentLoginBinder)
    /**
     * Stays null unless isBiometricAvailable held in setupBiometricComponent, so every caller
     * either uses a safe call or checks it for null before using it.
     */
    private var biometric: BiometricAuthenticator? = null
    /**
     * Account-choice bottom sheet. setButtons creates it and showDiaolog reuses it; until
     * setButtons runs it is null and showDiaolog shows nothing.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Single background thread passed to biometric.authenticate. onDestroy shuts it down, so it
     * takes no new work after that.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Last terms given to termsGeneralCondition. Its key is matched in
     * renderSuccessGetTermsPending and its url is opened by onTermsLinkClick, with an empty string
     * when it is null.
     */
    private var terms: TermsModelResponse? = null
    /**
     * Set by showBiometricDialog. The onEnable closure dismisses it with !!, so that closure may
     * only run after the dialog has been shown.
     */
    private var dialogBiometric: Dialog? = null
    /**
     * Inflated in initBindingDialog during onViewCreated. renderErrorTerms, renderLoadingPostTerms
     * and showDialogGeneralConditions read it, so any of them running earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogBinding: DialogTermsGeneralConditionsBinding
    /**
     * Koin-provided reducer. Actions go in through dispatch, and its loading LiveData decides
     * whether the login button is enabled.
     */
    internal val viewModel: LoginReducer by viewModel()
    /**
     * Lazy because requireContext only works once the fragment is attached. This store holds
     * ARG_CPF_CNPJ and the IS_FAKE_USER and IS_FIRST_ACCESS flags through putBoolean2 and
     * getBoolean2.
     */
    private val prefString by lazy { SharedPrefsStore<String>(requireContext()) }
    private val prefBoolean by lazy { SharedPrefsStore<Boolean>(requireContext()) }
    /**
     * Navigation arguments. Only termGeneralAccount is read, in getTermsGeneralCondition.
     */
    private val args by navArgs<LoginFragmentArgs>()
    /**
     * Asks for PermissionRequester.REQUIRED_PERMISSIONS on every onStart and reports back through
     * onRequestPermissionGranted and onRequestPermissionDenied.
     */
    private val permissionRequester by lazy {
        PermissionRequester(
            this,
            PermissionRequester.REQUIRED_PERMISSIONS
        )
    }
    private val appDelegate: AppDelegate by inject()
    private val appNavigator: IAppNavigator by inject()
    private val bmFlutter: AccountInfoCallback by inject()
    /**
     * Handles the location permissions listed in permissions, apart from permissionRequester.
     * listenPermissionsViewModel collects its sharedFlow.
     */
    val permissionViewModel = PermissionManager()

    /**
     * Fine and coarse location. onResume checks them, and the login button and
     * verifyIfHasBiometric request them.
     */
    val permissions = PermissionType(
        arrayListOf<Permission>(
            LocationPermission(),
            LocationCoarsePermission()
        )
    )
    /**
     * Path segment produced by NativeLib.dc. gotoDeviceChange appends it to another decoded base
     * address for DeviceChangeActivity.
     */
    private val path: String =
        NativeLib.dc(
            "dXNlci1kaWdpdGFsLWFwaS92Mi8."
        ).toString()


    /**
     * Lazy Play Core manager, shared by checkAppVersion and resumeUpdateAppVersion.
     */
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(requireContext()) }
    /**
     * Launcher for the immediate update flow; its result is ignored. Like launchIntent, it is
     * registered at construction, because the Activity Result API requires registration before the
     * fragment is created.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }
    /**
     * Launcher for DeviceChangeActivity; its result goes to launchIntentResult.
     */
    private val launchIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        launchIntentResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The data source gets the activity before the first dispatch below, so the token request
        // already has it.
        viewModel.dataSource.activity = requireActivity()
        // Runs on every creation, so each new instance of the fragment requests a fresh anonymous
        // token, and renderSuccessState follows when it succeeds.
        requestTokenAnonymous()
        handleResultOk()
    }

    private fun handleResultOk() {
        // Any fragment result posted under "REQUEST" opens the register-user screen, the same
        // place buttonFirstAccess goes. The result bundle is ignored.
        setFragmentResultListener("REQUEST") { _, _ ->
            findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_loginFragment_to_registerUserFragment)
            )
        }
    }

    override fun onDestroy() {
        // Stops the biometric executor before the fragment goes away.
        executor.shutdown()
        super.onDestroy()
    }

    override fun onRequestPermissionDenied(shouldShow: Boolean) {
    }

    override fun onRequestPermissionGranted() {
        // Once the required permissions are granted, the device id is saved in the background.
        setDeviceId()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,

        ) {
        // Keeps the count of answered permissions, then passes the result to permissionRequester,
        // which calls back into this fragment.
        permissionsSize = permissions.size
        permissionRequester.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Clears the fragment window flags each time the screen comes back, whatever an earlier
        // flow had set.
        setFragmentWindowFlags(false)
        appDelegate.onForeground()
        // The version label is emptied and hidden on every resume.
        binding.lblVersionBuild.text = null
        binding.lblVersionBuild.visibility = View.GONE
        // Coming back, for example from system settings, with all location permissions granted
        // closes the prompt opened by sendUserForSettingsPermission.
        val isGranted = permissionViewModel.hasAllPermissions(permissions, requireActivity())
        if (isGranted) {
            dialogPermission?.dismiss()
        }
        // Restarts an update that was already in progress when the user left the app.
        resumeUpdateAppVersion()
    }

    override fun onStart() {
        super.onStart()
        // Permissions are requested on every start, not only the first one.
        permissionRequester.requestPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the saved document goes in first, initBindingDialog must come before
        // any terms state, and setButtons builds the account sheet before showDiaolog can need it.
        setCpfCnpjSaved()
        initBindingDialog()
        configView()
        setButtons()
        setObservers()
        checkAppVersion()
        setStatusBarColor()
        listenPermissionsViewModel()
        setupBiometricComponent()
        showBiometricWhenPasswordHasFocus()
        showModalSessionExpired()
    }

    /**
     * Returns the text as shown, mask included. Callers sanitize it where they need digits only,
     * but hasCheck keys and LOGIN_DOCUMENT_CACHE use the masked form.
     */
    private fun getDocument(): String = binding.editDocument.text.toString()

    private fun getPassword(): String = binding.editPassword.text.toString()

    private fun setCpfCnpjSaved() {
        // A missing cache value reads as an empty string, which leaves the field and the checkbox
        // untouched.
        val cpfCnpj = PreferencesManager.storage.read("LOGIN_DOCUMENT_CACHE", String::class).orEmpty()
        if (cpfCnpj.isNotEmpty()) {
            binding.apply {
                // A saved document implies the user chose to remember it, so the checkbox is
                // restored and the forgot-password button shown.
                checkSaved.isChecked = true
                buttonForgotPassword.visibility = View.VISIBLE
                editDocument.addCpfCnpjMask()
                editDocument.setText(cpfCnpj)
            }
        }
    }

    private fun showModalSessionExpired() {
        // requireArguments throws when the fragment has no arguments bundle, so this needs one to
        // exist; the flag defaults to false when absent.
        if (requireArguments().getBoolean("IS_SESSION_EXPIRED")) {
            requireActivity().showModalError(
                R.drawable.ic_session_expired,
                getString(R.string.text_session_expired),
                getString(R.string.text_session_expired_description)
            ) {
            }
        }
    }

    private fun initBindingDialog() {
        // Inflated once with no parent. The same root is later placed in each general-conditions
        // dialog.
        dialogBinding = DialogTermsGeneralConditionsBinding.inflate(
            LayoutInflater.from(requireContext()), null, false
        )
    }

    override fun render(state: LoginStates) {
        // The three successful login types share one handler. ErrorProductFetch passes its product
        // list to renderSuccessProductClient, StatusSignIn is shown only when its payload is not
        // null, and any other type does nothing.
        when (state.stateType) {
            is LoginStateType.ShowLoading -> showLoading()
            is LoginStateType.ConnectionError -> renderConnectionError()
            is LoginStateType.SuccessAnonymous -> renderSuccessState(state)
            is LoginStateType.ErrorAnonymous -> renderErrorAnonymousState(state)
            is LoginStateType.SuccessCheckDocument -> renderSuccessStateCheck(state)
            is LoginStateType.ErrorCheckDocument -> renderErrorCheckState(state)
            is LoginStateType.SuccessLogin -> renderSuccessStateLogin(state)
            is LoginStateType.SuccessBiometricLogin -> renderSuccessStateLogin(state)
            is LoginStateType.SuccessRetryLogin -> renderSuccessStateLogin(state)
            is LoginStateType.ErrorLogin -> renderErrorState(state)
            is LoginStateType.SuccessAccountList -> renderSuccessAccount(state)
            is LoginStateType.LoadingGetTerms -> renderLoadingPostTerms()
            is LoginStateType.ErrorTerms -> renderErrorTerms()
            is LoginStateType.SuccessGetTerms -> renderSuccessGetTermsGeneralCondition(state.successGetTerms)
            is LoginStateType.SuccessGetTermsPending -> renderSuccessGetTermsPending(state.termsPending)
            is LoginStateType.SuccessPostTerms -> renderSuccessPostTerms()
            is LoginStateType.ErrorProductFetch -> renderSuccessProductClient(state.productsList)
            is LoginStateType.StatusSignIn -> state.statusSignIn?.let { renderSignInStatusDialog(it) }
            else -> {}
        }
    }


    /**
     * The loading value holds whether the login button is enabled (see the observer in
     * setObservers), so false here disables the button while the progress spins.
     */
    private fun showLoading() {
        binding.apply {
            requireActivity().setActivityWindowFlags(true)
            progressLogin.showProgress()
            viewModel.loading.value = false
        }
    }

    /**
     * Hides the progress but keeps the button disabled, unlike clearLoading.
     */
    private fun closeLoading() {
        binding.apply {
            requireActivity().setActivityWindowFlags(false)
            progressLogin.hideProgress()
            viewModel.loading.value = false
        }
    }

    /**
     * Resets the progress and sets loading to true, which enables the button again so the user can
     * retry.
     */
    private fun clearLoading() {
        binding.apply {
            requireActivity().setActivityWindowFlags(false)
            progressLogin.clearLoading()
            viewModel.loading.value = true
        }
    }

    private fun renderConnectionError() {
        showModalError(
            CommonsR.drawable.ic_error_connection,
            getString(CommonsR.string.no_internet_connection),
            getString(CommonsR.string.no_internet_connection_description)
        ) {
            // The spinner stops only when the user acts on the modal, not when it appears.
            closeLoading()
        }
    }

    private fun renderErrorAnonymousState(state: LoginStates) {
        closeLoading()
        // An empty message falls back to the generic service-unavailable dialog; any other message
        // is shown as given.
        if (state.message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(
                state.message,
                getString(R.string.text_attention)
            )
        }
    }

    private fun renderSuccessState(state: LoginStates) {
        state.successAnonymous?.let {
            // The anonymous token is written both as the current access token and under its own
            // key. saveTokens later replaces only session.access_token, so the anonymous copy
            // stays.
            PreferencesManager.put(
                "session.access_token",
                it.access_token
            )
            PreferencesManager.put(
                "session.anonymous_access_token", it.access_token
            )
            PreferencesManager.put(
                "session.token_type",
                it.token_type
            )
            // Sends the user to the callback with an empty AccountInfo and the anonymous bearer
            // value, before any real account is known.
            bmFlutter.populateUser(
                AccountInfo(),
                getDocument().sanitize(),
                getAccessToken(PreferencesManager)
            )
            // Only a present anonymous response goes on to the biometric check; a null one stops
            // the flow with an error.
            verifyIfHasBiometric()
        } ?: run {
            closeLoading()
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        }
    }

    /**
     * Builds "<type> <token>": a token_type of "Bearer" and token "abc" give "Bearer abc". Kotlin
     * writes a missing value as "null" inside the template.
     */
    private fun getAccessToken(preferences: PreferencesManager): String {
        val token = preferences.storage.read("session.access_token", String::class)
        val tokenType = preferences.storage.read("session.token_type", String::class)
        return "$tokenType $token"
    }

    private fun renderSuccessStateCheck(state: LoginStates) {
        state.successCheckDocument?.let {
            // The masked document is kept under ARG_CPF_CNPJ for the screens that follow.
            prefString.putObject("ARG_CPF_CNPJ", getDocument())
            if (getDocument()
                    .sanitize() != getBiometricCpfCnpj().sanitize()
            ) {
                // A document that differs from the one saved for biometrics wipes the biometric
                // credentials, so they can't be used for another CPF or CNPJ.
                resetBiometric()
            }
            when (it.action) {
                "SIGNIN" -> {
                    // Marks the document as checked, so the next requestCheck skips the server
                    // check and goes straight to requestSignin.
                    saveCheck()
                    requestSignin()
                }
                "UNKNOWN_DEVICE" -> {
                    closeLoading()
                    gotoDeviceChange()
                }
                "SIGNUP_EPV" -> {
                    closeLoading()
                    prefString.putObject("ARG_CPF_CNPJ", getDocument())
                    appNavigator.openSignupEpv(requireContext(), getDocument())
                }
                "SIGNUP_CLIENTE_NOVO" -> {
                    // New customer: analytics and the AppsFlyer onboarding cache get the event and
                    // the sanitized CPF before the open-account sheet appears.
                    logEvent(this, "checknewuser", bundleOf(
                        getString(R.string.tipo_cliente) to getString(R.string.novaconta)
                    ))
                    AppsFlyerCacheStore.addDataIfPresent(requireContext(), AnalyticsEvent.ONBOARDING)
                    AppsFlyerCacheStore.putValue(
                        requireContext(),
                        AnalyticsEvent.ONBOARDING,
                        "CPF",
                        getDocument().sanitize()
                    )
                    closeLoading()

                    val model = BottomSheetCustomModel(
                        title = getString(R.string.cpf_not_identification),
                        message = getString(R.string.want_open_account),
                        positiveButtonText = getString(R.string.open_account_positive),
                        negativeButtonText = getString(R.string.back_to_login)
                    )
                    // The sheet uses the tag "LoginFragment", the same tag onTermsLinkClick looks
                    // for, so while it is showing the terms link does nothing.
                    BottomSheetCustom().apply {
                        val bundle = Bundle().apply {
                            putParcelable("DATA", model)
                        }
                        arguments = bundle
                    }.show(parentFragmentManager, "LoginFragment")
                }
                "SIGNUP_CLIENTE_MAXIMA" -> {
                    closeLoading()
                    logEvent(this, "checknewuser", bundleOf(
                        getString(R.string.tipo_cliente) to getString(R.string.maxima)
                    ))
                    // Honors the remember checkbox and stores the sanitized document in the
                    // session before the signup flow opens.
                    configDocumentCache()
                    PreferencesManager.put("session.document_number", getDocument().sanitize())
                    prefString.putObject("ARG_CPF_CNPJ", getDocument())
                    appNavigator.openSignupMaxima(
                        requireContext(), getDocument()
                    )
                }
                else -> {
                    // Any action not listed falls through to a generic error, and the spinner is
                    // closed first.
                    closeLoading()
                    showErrorDialog(
                        getString(R.string.error),
                        getString(R.string.text_attention)
                    )
                }
            }
        } ?: kotlin.run {
            // A check state with no payload is treated as an error.
            closeLoading()
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        }
    }

    private fun renderErrorCheckState(state: LoginStates) {
        closeLoading()
        if (state.message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(
                state.message,
                getString(R.string.text_attention)
            )
        }
    }

    fun verifyCPF() {
        // The formatted document is compared with a fixed value. The result is stored as
        // IS_FAKE_USER and then read back for appDelegate, so the delegate always gets what was
        // just saved.
        if (getDocument().formatCheckDigit() == "12345678909") {
            prefString.putBoolean2("IS_FAKE_USER", true)
        } else prefString.putBoolean2("IS_FAKE_USER", false)
        appDelegate.setFakeUser(prefString.getBoolean2("IS_FAKE_USER"))
    }

    /**
     * Handles every login success type. Most branches call clearLoading so the button works again
     * after a dialog or a hand-off, while HOME keeps the spinner running into the product and
     * account steps.
     */
    private fun renderSuccessStateLogin(b: LoginStates) {
        b.loginResponse?.let {
            when (it.action) {
                "SIGNUP_OCR_DOCUMENT" -> {
                    clearLoading()
                    showDocumentAlert(b.loginResponse!!.message) {
                        saveDocument()
                        saveUuid(b.loginResponse!!)
                        appNavigator.openDocumentScan(
                            requireContext(),
                            b.loginResponse!!.transactionId,
                            ProcessType.DOCUMENTSCOPY.process
                        )
                    }
                }
                "UNKNOWN_DEVICE" -> {
                    clearLoading()
                    showDocumentAlert(b.loginResponse!!.message) {
                        gotoDeviceChange()
                    }
                }
                "SIGNUP_OCR" -> {
                    clearLoading()
                    saveDocument()
                    saveUuid(b.loginResponse!!)
                    appNavigator.openOcr(
                        requireContext(),
                        getDocument().sanitize(), false
                    )
                }
                "HOME" -> {
                    // saveTokens replaces the anonymous access token with the user's, and the
                    // document saved next is the one later biometric prompts are matched against.
                    saveTokens(b.loginResponse!!)
                    logEvent(this, "signin", bundleOf(
                        getString(R.string.status) to getString(R.string.sucesso)
                    ))
                    PreferencesManager.put(
                        "biometric_cpf_cnpj",
                        getDocument().sanitize()
                    )
                    PreferencesManager.put("is_logged", true)
                    AppsFlyerCacheStore.putValue(
                        requireContext(),
                        AnalyticsEvent.LOGIN,
                        "CPF ou CNPJ",
                        getDocument().sanitize()
                    )
                    AppsFlyerCacheStore.addDataIfPresent(requireContext(), AnalyticsEvent.LOGIN)
                    AppsFlyerCacheStore.setStatusSuccess(requireContext(), AnalyticsEvent.LOGIN)
                    AppsFlyerCacheStore.scheduleSync(requireContext())
                    // The cache step runs after the tokens are saved, so an unchecked remember box
                    // also clears biometric data before getProductClient moves the flow on.
                    configDocumentCache()
                    getProductClient()
                }
                else -> {
                    clearLoading()
                    showErrorDialog(
                        getString(R.string.error),
                        getString(R.string.text_attention)
                    )
                }
            }
        } ?: kotlin.run {
            clearLoading()
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        }
    }

    /**
     * Fixed title and button text. onFinish runs from the sheet's button, so the caller's next
     * step waits for the user.
     */
    private fun showDocumentAlert(
        message: String,
        onFinish: () -> Unit
    ) {
        showBottomSheetDialog(
            requireContext(), dialogData = DialogData(
                title = "Atenção!",
                description = message,
                textButton = "Continuar"
            ),
            drawable1 = ContextCompat.getDrawable(requireContext(), R.drawable.ic_status_denied),
            onFinish = onFinish
        )
    }

    /**
     * Checked stores the masked document. Unchecked removes it and also calls resetBiometric, so
     * turning off "remember" drops the stored biometric login as well.
     */
    private fun configDocumentCache() {
        binding.apply {
            if (checkSaved.isChecked) {
                PreferencesManager.put(
                    "LOGIN_DOCUMENT_CACHE", getDocument()
                )
            } else {
                PreferencesManager.remove("LOGIN_DOCUMENT_CACHE")
                resetBiometric()
            }
        }
    }

    private fun resetBiometric() {
        // Removes the stored document and password but sets biometricFlag to true, so
        // validationStarBiometric (which checks flag != false) can offer enrollment again.
        PreferencesManager.remove("biometric_cpf_cnpj")
        PreferencesManager.remove("biometric_password")
        PreferencesManager.put("biometricFlag", true)
    }

    private fun renderErrorState(state: LoginStates) {
        clearLoading()
        // A substring match, so any server message that contains TEXT_BLOCK_PASSWORD opens the
        // unlock sheet instead of the plain error.
        if (state.message.contains(TEXT_BLOCK_PASSWORD)) {
            showAlertDialogBlockPassword()
        } else {
            if (state.message.isEmpty()) {
                showDefaultServiceUnavailable()
            } else {
                showErrorDialog(
                    state.message,
                    getString(R.string.text_attention)
                )
            }
        }
    }

    private fun renderErrorTerms() {
        // Stops the spinner on the terms dialog's button, not the main login button.
        dialogBinding.button.clearLoading()
        showDefaultServiceUnavailable()
    }

    private fun eventErrorSignInStatus(pair: Pair<Int, DialogData>) {
        // Despite the name, this is the dialog's description. It is compared with three status
        // strings, and a text that matches none logs nothing.
        val title = pair.second.description
        when (title) {
            getString(R.string.dialog_status_analysis) ->
                logEvent(this, "signin", bundleOf(
                    getString(R.string.status) to getString(R.string.aguardando_doc_analise)
                ))
            getString(R.string.dialog_status_denied) ->
                logEvent(this, "signin", bundleOf(
                    getString(R.string.status) to getString(R.string.doc_rejeitado)
                ))
            getString(R.string.dialog_status_waiting) ->
                logEvent(this, "signin", bundleOf(
                    getString(R.string.status) to getString(R.string.aguardando_doc_envio)
                ))
        }
    }

    private fun renderSignInStatusDialog(pair: Pair<Int, DialogData>) {
        clearLoading()
        eventErrorSignInStatus(pair)
        val data = pair.second
        // pair.first is a drawable resource id used as the sheet's icon.
        val drawableIcon = ContextCompat.getDrawable(requireContext(), pair.first)
        showBottomSheetDialog(
            requireContext(), dialogData = data,
            drawable1 = drawableIcon
        )
    }

    private fun renderSuccessAccount(state: LoginStates) {
        // A null list counts as size 0. Two or more accounts open the chooser, none shows an
        // error, and exactly one goes straight on with index 0.
        when {
            (state.accountsList?.size ?: 0) > 1 -> {
                showDiaolog(state.accountsList)
            }
            (state.accountsList?.size ?: 0) == 0 -> {
                showErrorDialog(getString(R.string.error_account_not_found))
                clearLoading()
            }
            else -> {
                setFlutterPopulateUser(state.accountsList!![0])
                setAccountBalance(state.accountsList!!, 0)
            }
        }
    }

    private fun renderSuccessProductClient(list: List<ProductClient>?) {
        // Only a CARDS product with no CHECKING_ACCOUNT opens the cards home. For example, [CARDS]
        // goes there, while [CARDS, CHECKING_ACCOUNT], an empty list or null all go on to
        // getAccountInfos.
        val client = list?.firstOrNull { it.idProduct == ProductEnum.CARDS }
        val current = list?.firstOrNull { it.idProduct == ProductEnum.CHECKING_ACCOUNT }
        if (client != null && current == null) {
            bmFlutter.populateUser(
                AccountInfo(),
                getDocument().sanitize(),
                getAccessToken(PreferencesManager)
            )
            appNavigator.openCardsHome(requireContext(), false)
            // finishAffinity closes this activity and the ones under it in the task, so back can't
            // return to login.
            requireActivity().finishAffinity()
        } else getAccountInfos()
    }

    private fun getProductClient(){
        // Any exception from dispatch is printed and swallowed, so a failure simply stops the
        // login flow here.
        try {
            viewModel.dispatch(LoginAction.DismissAction)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }
    private fun getAccountInfos(){
        try {
            // Same handling as getProductClient: a failed dispatch is printed and the flow stops.
            viewModel.dispatch(LoginAction.ResetAction)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun setAccountBalance(list: List<AccountInfo>, position: Int) {
        // The reducer loads the balance for list[position] and the callback passes it to
        // bmFlutter.
        viewModel.loadAccountBalance(list, position) { bmFlutter.updateBalance(it) }
    }

    private fun setFlutterPopulateUser(accountInfo: AccountInfo) {
        bmFlutter.populateUser(
            accountInfo,
            getDocument().sanitize(),
            getAccessToken(PreferencesManager)
        )
        // After the user is populated with the chosen account, the flow goes on to biometric
        // enrollment, then terms, then home.
        validationStarBiometric()
    }

    private fun showAlertDialogBlockPassword() {
        // Opens password recovery for the typed document in "SixDigits" mode.
        val onUnlock = {
            ForgotPasswordActivity.launch(
                requireContext(),
                getDocument().sanitize(),
                "SixDigits",
                true
            )
        }
        val context = requireContext()
        // This local binding hides the fragment's binding inside this method.
        val binding = LayoutDialogPasswordLockBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        val dialog = BottomSheetDialog(
            context, CommonsR.style.BottomSheetDialogTheme
        )
        dialog.setContentView(binding.root)
        // Can't be cancelled, so the only way out is the confirm button, which launches recovery
        // and then closes the sheet.
        dialog.setCancelable(false)
        dialog.show()

        binding.buttonConfirm.setOnSingleClickListener {
            onUnlock()
            dialog.dismiss()
        }
    }

    private fun renderSuccessGetTermsGeneralCondition(terms: TermsModelResponse?) {
        termsGeneralCondition(terms)
    }

    /**
     * Decides whether pending terms must be fetched or the user can go straight home. The saved
     * date of the last clear check for this document is compared with the remote-config date; when
     * both are empty they are equal and home opens at once.
     */
    private fun termsGeneralCondition(terms: TermsModelResponse?) {
        this.terms = terms
        val cacheDate = PreferencesManager.storage.read(
            "hasTermsPending-${getDocument().sanitize()}", String::class
        ).orEmpty()

        if (RemoteConfigManager.getStringProperty("check_pending_terms_date") != cacheDate) {
            val deadline = RemoteConfigManager.getStringProperty("check_pending_terms_date")
            // true only when both dates are set and the configured date is earlier than the cached one
            val format: DateFormat = SimpleDateFormat("dd/MM/yyyy", PT_BR_LOCALE)
            var isBefore = false
            if (deadline.isNotEmpty() && cacheDate.isNotEmpty()) {
                // Both strings must fit dd/MM/yyyy; SimpleDateFormat.parse throws ParseException
                // on text it can't read.
                val firstDate = format.parse(deadline)
                val secondDate = format.parse(cacheDate)
                if (firstDate != null && secondDate != null) {
                    isBefore = firstDate.before(secondDate)
                }
            }
            // If either date is empty, or the cached date is not later than the configured one,
            // the terms are checked again; for example, an empty cache with any configured date
            // always dispatches CancelAction.
            if (!isBefore) {
                viewModel.dispatch(LoginAction.CancelAction)
                return
            }
        }
        tryOpenNewHome()
    }

    private fun renderSuccessGetTermsPending(responses: List<TermsPendingResponse>?) {
        // Looks for a pending entry whose key matches the stored terms. A null terms key becomes
        // the text "null" through toString and is compared that way.
        val terms = responses?.find {
            it.key == this.terms?.key.toString()
        }
        if (terms == null) {
            // With nothing pending, today's date is cached for this document, so the next login
            // can skip the check under the rule in termsGeneralCondition.
            saveDateTermsPending()
            tryOpenNewHome()
        } else {
            showDialogGeneralConditions()
        }
    }

    private fun tryOpenNewHome() {
        // A first access opens the first-access screen. Otherwise home opens and the current
        // version code is stored for isNewVersion to compare against.
        try {
            val isFirstAccess = prefString.getBoolean2("IS_FIRST_ACCESS")
            if (isFirstAccess) {
                appNavigator.openFirstAccess(requireContext())
            } else {
                val context = requireContext()
                isNewVersion()
                appNavigator.openHome(
                    context,
                    true
                )
                PreferencesManager.put("PREF_VERSION_CODE", appDelegate.getVersionCode())
            }
            // Closes the login task after either screen opens. Any exception is printed and the
            // user stays on login.
            requireActivity().finishAffinity()
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun isNewVersion(): Boolean {
        val packageInfo: PackageInfo = requireActivity()
            .packageManager
            .getPackageInfo(requireActivity().packageName, 0)
        // A missing stored code reads as -1, so the first run after install always counts as a
        // newer version.
        val currentVersion = PreferencesManager.storage.read("PREF_VERSION_CODE", Int::class) ?: -1
        return packageInfo.versionCode > currentVersion
    }

    private fun renderSuccessPostTerms() {
        // Once the terms are accepted, the flow ends the same way as the no-pending-terms path.
        tryOpenNewHome()
    }

    /**
     * Validates the document by length after sanitizing: 11 digits are checked as a CPF and 14 as
     * a CNPJ. For example, a 14-character masked CPF sanitizes to 11 digits. Any other length sets
     * no error and does nothing.
     */
    internal fun requestCheck() {
        var isValid = false
        val document = getDocument().sanitize()
        val context = requireContext()
        binding.apply {
            if (document.length == 11) {
                if (document.isValidCpf()) {
                    editDocumentLayout.error = null
                    // Setting loading to true enables the button and marks the document valid; an
                    // invalid one shows the field error and disables the button.
                    viewModel.loading.value = true
                    isValid = true
                } else {
                    editDocumentLayout.error = context.getString(R.string.cpf_invalido)
                    viewModel.loading.value = false
                }
            } else if (document.length == 14) {
                if (document.isValidCnpj()) {
                    editDocumentLayout.error = null
                    viewModel.loading.value = true
                    isValid = true
                } else {
                    editDocumentLayout.error =
                        context.getString(R.string.cnpj_invalido)
                    viewModel.loading.value = false
                }
            }
        }
        if (isValid) {
            // The key uses the masked text. A document already marked by saveCheck skips the
            // server check and goes straight to sign-in.
            val hasCheck = prefBoolean.getBoolean2("hasCheck-${getDocument()}")
            if (hasCheck) {
                requestSignin()
            } else {
                // The request carries a client id decoded from Keys and the digits-only document;
                // the answer comes back as SuccessCheckDocument or ErrorCheckDocument.
                val getDocumentNumberRequest = GetDocumentNumberRequest(
                    clientId = NativeLib.dc(Keys.clientId6()).toString(),
                    cpfCnpj = getDocument().sanitize()
                )
                viewModel.dispatch(LoginAction.GetCheckDocument(getDocumentNumberRequest))
            }
        }
    }

    private fun requestLogin() {
        // The sanitized password is encrypted with the public key before it goes into the request.
        val encryptedValue = RsaEncryption.encryptor.encrypt(getPassword().sanitize())
        val loginRequest = LoginRequest(
            documentNumber = getDocument().sanitize(),
            password = encryptedValue
        )
        viewModel.dispatch(LoginAction.Login(loginRequest))
    }

    /**
     * Same as requestLogin, but with the biometric document and password and the LoginBiometric
     * action, whose success arrives as SuccessBiometricLogin.
     */
    private fun requestLoginBiometric(userName: String, password: String) {
        val encryptedValue = RsaEncryption.encryptor.encrypt(password.sanitize())
        val loginRequest = LoginRequest(
            documentNumber = userName.sanitize(),
            password = encryptedValue
        )
        viewModel.dispatch(LoginAction.LoginBiometric(loginRequest))
    }

    private fun requestSignin() {
        // The document cache is updated first, so the checkbox choice (and any biometric reset it
        // causes) takes effect before credentials are used.
        configDocumentCache()
        // A six-character password logs in directly.
        if (binding.editPassword.text?.length == 6) {
            requestLogin()
        } else if (hasBiometricCredentials() &&
            getBiometricFlag() == true &&
            biometric != null
        ) {
            // Otherwise, with stored biometric credentials, the flag set to true and an
            // authenticator present, the spinner closes and the prompt appears; if none of this
            // holds, nothing is sent.
            closeLoading()
            biometric!!.authenticate(this, executor)
        }
    }

    private fun requestTokenAnonymous() {
        // Client id, username and password are all decoded from Keys through NativeLib. The result
        // arrives as SuccessAnonymous or ErrorAnonymous.
        val getTokenAnonymousRequest = GetTokenAnonymousRequest(
            clientId = NativeLib.dc(Keys.clientId1()).toString(),
            username = NativeLib.dc(Keys.username()).toString(),
            password = NativeLib.dc(Keys.password()).toString()
        )
        viewModel.dispatch(LoginAction.GetTokenAnonymous(getTokenAnonymousRequest))
    }

    private fun showDialogGeneralConditions(): Dialog {
        val dialogT = AlertDialog.Builder(requireContext()).create()
        // Reuses the one dialogBinding root inflated in initBindingDialog as the dialog's view.
        dialogT.setView(dialogBinding.root)
        dialogT.setCancelable(false)
        dialogT.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogT.show()
        dialogBinding.apply {

            val text = getString(R.string.terms_general_conditions)
            val rb = getString(R.string.resolution_bacen)
            // The resolution text is put into the terms text, and the same text is then made
            // clickable, so the link covers exactly that part.
            val description = String.format(text, rb)

            tvDescription.setClickableText(description, rb, R.color.color_blue_02) {
                onTermsLinkClick(this@LoginFragment, it)
            }

            // Accepting sends the sanitized document. LoadingGetTerms, ErrorTerms and
            // SuccessPostTerms then drive this dialog's button and the move to home.
            button.setButtonClick {
                viewModel.dispatch(
                    LoginAction.PostTermsGeneralCondition(getDocument().sanitize())
                )
            }
        }

        // The main button is enabled again while the terms dialog is up.
        clearLoading()
        return dialogT
    }

    /**
     * Passed to AccountTreeAdapter as a function reference. Dismissing the sheet fires its dismiss
     * listener (closeLoading), then the chosen account is populated and its balance loaded.
     */
    fun onAdapterClick(list: List<AccountInfo>, position: Int) {
        dialog?.dismiss()
        setFlutterPopulateUser(list[position])
        setAccountBalance(list, position)
    }

    private fun showDiaolog(list: List<AccountInfo>?, onFinish: () -> Unit = {}): BottomSheetDialog? {
        val binding =
            BottomAccountTreeLayoutBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        // The sheet can't be cancelled, so it closes only through onAdapterClick. If setButtons
        // has not created it yet, these calls are skipped.
        dialog?.apply {
            setContentView(binding.root)
            show()
            setCancelable(false)
        }

        binding.apply {
            textTitle.text = getString(R.string.choice_account)
            // A null list gives an empty adapter, so the sheet opens with no rows.
            recyclerView.adapter = AccountTreeAdapter(list ?: emptyList(), ::onAdapterClick)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }

        // Every dismissal, including the one from onAdapterClick, closes the spinner and runs
        // onFinish.
        dialog?.setOnDismissListener {
            closeLoading()
            onFinish()
        }

        return dialog
    }

    /**
     * The reducer is also the state holder that feeds render.
     */
    override fun getUiStateMachine(): StateHolder<LoginStates> = viewModel

    private fun setButtons() {
        binding.apply {
            registerBackAction { }

            // Done on the keyboard only hides it; it doesn't submit the login.
            editPassword.setOnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    true
                } else false
            }

            // The login button only hides the keyboard and requests location permissions; the
            // login goes on from the permission flow, not from here.
            progressLogin.setButtonClick {
                hideKeyboard()
                verifyPermission()
            }

            buttonForgotPassword.setOnClickListener {
                showForgotPassword(this@LoginFragment)
            }

            buttonFirstAccess.setOnClickAction {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_loginFragment_to_registerUserFragment)
                )
            }

            buttonMtoken.setOnClickAction {
                val intent = Intent(
                    requireContext(),
                    TotpActivity::class.java
                )
                // The authenticator activity gets the stored device id; configView hides this
                // button when there is none.
                intent.putExtra("EXTRA_DEVICE_ID", viewModel.getDeviceId(requireContext()))
                requireActivity().startActivity(intent)
            }

            buttonService.setOnClickAction {
                showCallCenterDialog(requireContext()) { }
            }
            // Created last so showDiaolog has a sheet to reuse; it uses its own bottom-sheet
            // style.
            dialog = BottomSheetDialog(requireContext(), R.style.BaseBottomSheetDialog)
        }
    }

    /**
     * The parameter is the fragment itself, named context; it logs forgot_password and opens
     * six-digit recovery for the sanitized document.
     */
    private fun showForgotPassword(context: LoginFragment) {
        context.logEvent(context, "forgot_password")
        ForgotPasswordActivity.startSixDigits(
            context.requireContext(),
            context.getDocument().sanitize()
        )
    }

    private fun verifyPermission() {
        // Asks only for the location permissions in permissions. Results come back through
        // permissionViewModel.sharedFlow.
        permissionViewModel.requestPermissions(requireActivity(), permissions)
    }

    /**
     * Count of answered permissions, written in onRequestPermissionsResult.
     */
    private var permissionsSize = 0
    var dialogPermission: Dialog? = null
    /**
     * Shows a prompt whose button closes it and, if location is still not fully granted, asks
     * again after 1000 ms. A null view skips the retry. onResume also closes this prompt once all
     * permissions are granted.
     */
    internal fun sendUserForSettingsPermission() {
        dialogPermission = showErrorDialog(
            message = getString(R.string.permissions_denied_request_message_location),
            textButton = "Permitir",
            onClickButton = {
                dialogPermission?.dismiss()
                val isGranted = permissionViewModel.hasAllPermissions(permissions, requireActivity())
                if (!isGranted) {
                    view?.postDelayed({
                        verifyPermission()
                    }, 1000)
                }
            })
    }

    private fun gotoDeviceChange() {
        // device_id must already be stored. A missing value makes the cast to String throw.
        val deviceId = PreferencesManager.storage.read("device_id", String::class) as String

        val intent = Intent(requireContext(), DeviceChangeActivity::class.java)
        // document without its mask characters
        intent.putExtra(
            "ARG_CPF_CNPJ",
            getDocument().replace("+", "").replace(".", "").replace("^", "").replace(":", "")
                .replace(",", "").replace("/", "").replace("\\", "").replace("-", "")
        )
        // The activity gets the decoded public key and client id, the device id, the password
        // encrypted like in requestLogin, and the base address built from two decoded parts.
        intent.putExtra("EXTRA_PUBLIC_KEY", NativeLib.dc(Keys.publicKey()).toString())
        intent.putExtra("EXTRA_CLIENT_ID", NativeLib.dc(Keys.clientId6()).toString())
        intent.putExtra("EXTRA_DEVICE_ID", deviceId)
        intent.putExtra("EXTRA_PASSWORD", RsaEncryption.encryptor.encrypt(getPassword().sanitize()))
        intent.putExtra("EXTRA_BASEURL", NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv") + path)
        // The outcome comes back to launchIntentResult.
        launchIntent.launch(intent)
    }

    private fun launchIntentResult(activityResult: ActivityResult) {
        // RESULT_OK shows the success message, RESULT_FIRST_USER the waiting message, and every
        // other code, cancel included, the registration error.
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                createAlertDialog(requireContext(), 
                    DialogData(
                        getString(R.string.button_ok),
                        getString(R.string.success_recon_message),
                        getString(R.string.button_ok)
                    )
                ).show()
            }
            Activity.RESULT_FIRST_USER -> {
                createAlertDialog(requireContext(), 
                    DialogData(
                        getString(R.string.error_ops),
                        getString(R.string.waiting_recon_message),
                        getString(R.string.button_ok)
                    )
                ).show()
            }
            else -> {
                createAlertDialog(requireContext(), 
                    DialogData(
                        getString(R.string.error_ops),
                        getString(R.string.error_register_device),
                        getString(R.string.button_ok)
                    )
                ).show()
            }
        }
    }

    private fun listenPermissionsViewModel() {
        // Collected in the view's lifecycle scope while at least CREATED. Each emission goes to
        // PermissionStateCollector, which is given this fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            permissionViewModel.sharedFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(PermissionStateCollector(this@LoginFragment))
        }
    }

    internal fun openStore() {
        // The store address comes from remote config. Failing to start the view intent is thrown
        // again as a new Exception with only the original message.
        val appStoreUrl = RemoteConfigManager.getStringProperty("appStoreUrl")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)))
        } catch (err: Exception) {
            throw Exception(err.message)
        }
    }

    private fun checkAppVersion() {
        val appVersion = appDelegate.getBuildName()
        val minimumVersion = RemoteConfigManager.getStringProperty("buildMinimumRequired")
        // An empty remote minimum never forces the update dialog.
        val shouldShowUpdateDialog = if (minimumVersion.isNotEmpty()) {
            compareVersionParts(appVersion, minimumVersion) < 0
        } else false

        if (shouldShowUpdateDialog) {
            val remoteMessageError =
                RemoteConfigManager.getStringProperty("buildAvailableMessage")
            // A build below the minimum gets the update dialog, whose action opens the store; the
            // Play Core check is skipped in that case.
            showUpdateDialog(remoteMessageError)
        } else {
            try {
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // Starts the full-screen flow only when an update exists and the immediate
                        // type is allowed; otherwise nothing happens.
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo, activityResultLauncher,
                                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                            )
                        }
                    }
                }
                // Failures of the update-info request are printed and reported.
                appUpdateManager.appUpdateInfo.addOnFailureListener { exception ->
                    exception.printStackTrace()
                    reportException(exception)
                }
            } catch (err: Exception) {
                err.printStackTrace()
                reportException(err)
            }
        }
    }

    /**
     * Returns a negative, zero or positive number. Missing parts count as 0, so "2.5" equals
     * "2.5.0", and "2.5" against "2.5.1" gives -1 at the third part. A part that isn't all digits
     * makes toLong throw NumberFormatException, and checkAppVersion doesn't catch that.
     */
    private fun compareVersionParts(a: String, b: String): Int {
        // Dots and dashes part the numbers, so 3.10.0 stands above 3.8.0.
        val x = a.split(".", "-").filter { it.isNotEmpty() }.map { it.toLong() }
        val y = b.split(".", "-").filter { it.isNotEmpty() }.map { it.toLong() }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0L }.compareTo(y.getOrElse(i) { 0L })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * The dialog's action opens the store through openStore.
     */
    private fun showUpdateDialog(errorMessage: String) {
        showErrorMessageDialog(
            requireActivity(),
            ErrorMessage(description = errorMessage),
            { openStore() },
            false,
            true
        )
    }

    private fun resumeUpdateAppVersion() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, activityResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }

    private fun setDeviceId() {
        // The context is taken before the coroutine starts. GlobalScope is not tied to the
        // fragment, so saving goes on even if the fragment is destroyed.
        val context = requireContext()
        GlobalScope.launch {
            viewModel.saveDeviceId(context)
        }
    }

    private fun setObservers() {
        binding.apply {
            editDocument.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit to the document clears its validation error.
                    editDocumentLayout.error = null
                }
            })

            editPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        // Blank or null text changes nothing, so clearing the field leaves the
                        // button as it was.
                        if (s.isBlank().not()) {
                            if (s.length == 6) {
                                // Six characters enable the button only when the document field
                                // holds 14 or 18 characters; any other password length disables
                                // it.
                                this@LoginFragment.viewModel.loading.value =
                                    binding.editDocument.text?.length == 18 || binding.editDocument.text?.length == 14
                                binding.editPasswordLayout.error = null
                            } else this@LoginFragment.viewModel.loading.value = false
                        }
                    }
                }
            })

            // Loading true means enabled; every showLoading, closeLoading and clearLoading call
            // passes through here.
            viewModel.loading.observe(viewLifecycleOwner) { enabled ->
                progressLogin.isEnabled = enabled
            }
        }
    }

    /**
     * These overloads each forward to the AnalyticsHelper call that matches the receiver type:
     * activity, fragment, fragment with a bundle or map, view holder, view model, or card event.
     */
    fun logEvent(activity: Activity, event: String) {
        AnalyticsHelper.logActivityEvent(activity, event)
    }

    fun logEvent(fragment: Fragment, event: String) {
        AnalyticsHelper.logFragmentEvent(fragment, event)
    }

    fun logEvent(fragment: Fragment, event: String, bundle: Bundle) {
        AnalyticsHelper.logFragmentEventWithBundle(fragment, event, bundle)
    }

    fun logEvent(fragment: Fragment, event: String, params: Map<String, String>) {
        AnalyticsHelper.logFragmentEventWithMap(fragment, event, params)
    }

    fun logEvent(holder: RecyclerView.ViewHolder, event: String, context: Context) {
        AnalyticsHelper.logViewHolderEvent(holder, event, context)
    }

    fun logEvent(viewModel: ViewModel, event: String, context: Context) {
        AnalyticsHelper.logViewModelEvent(viewModel, event, context)
    }

    fun logEventCard(fragment: Fragment, event: String, value: String) {
        AnalyticsHelper.logCardEvent(fragment, event, value)
    }

    private fun setStatusBarColor() {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // statusBarColor to apply. The light-bar flag gives dark icons, and the fullscreen layout
        // lets content draw under the transparent bar.
        val window: Window = requireActivity().getWindow().apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun setupBiometricComponent() {
        if (isBiometricAvailable(requireContext())) {
            // Success logs in with the typed document and the stored biometric password, and the
            // !! requires that password to be saved. Cancel moves focus to the password field, and
            // an error does nothing.
            biometric = BiometricAuthenticator(
                onSucceeded = {
                    val userName = getDocument().sanitize()
                    val password = getBiometricPassword()!!
                    requestLoginBiometric(userName, password)
                },
                onErrorUsingUIThread = {
                },
                onNegativeUsingUIThread = {
                    binding.editPassword.requestFocus()
                })
        }
    }

    private fun showBiometricWhenPasswordHasFocus() {
        binding.editPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && getDocument().sanitize() == getBiometricCpfCnpj().sanitize()) {
                if (hasBiometricCredentials() && getBiometricFlag() == true) {
                    biometric?.authenticate(this, executor)
                }
            }
        }
    }

    private fun getTermsGeneralCondition() {
        // Terms passed through navigation go through the date check. Without them, ClearAction is
        // dispatched instead.
        args.termGeneralAccount?.let { termsGeneralCondition(it) }
            ?: viewModel.dispatch(LoginAction.ClearAction)

    }

    private fun activateBiometricValidation() {
        // Enabling closes the dialog, sets the flag to true, saves the credentials and goes on to
        // terms.
        val onEnable: () -> Unit = {
            setFragmentWindowFlags(false)
            dialogBiometric!!.dismiss()
            PreferencesManager.put("biometricFlag", true)
            saveBiometricCredentials(
                getDocument(),
                getPassword().sanitize()
            )
            getTermsGeneralCondition()
        }
        // Declining also saves the credentials but sets the flag to false, so neither the focus
        // prompt nor automatic biometric sign-in will use them.
        val onCallback: () -> Unit = {
            getTermsGeneralCondition()
            saveBiometricCredentials(
                getDocument(),
                getPassword().sanitize()
            )
            PreferencesManager.put("biometricFlag", false)
        }

        if (isBiometricAvailable(requireContext())) {
            // Credentials already saved skip the offer; otherwise the dialog is posted to the main
            // thread, and a device without biometrics goes straight to terms.
            if (hasBiometricCredentials()) {
                hideKeyboard()
                getTermsGeneralCondition()
            } else {
                val myRunnable = Runnable {
                    showBiometricDialog(onEnable = onEnable, onCallback = onCallback)
                }
                Handler(Looper.getMainLooper()).post(myRunnable)
            }
        } else {
            hideKeyboard()
            getTermsGeneralCondition()
        }
    }

    /**
     * The enable button leaves dismissal to onEnable, which closes dialogBiometric; close and "not
     * now" run onCallback and dismiss the dialog here.
     */
    private fun showBiometricDialog(onEnable: () -> Unit, onCallback: () -> Unit) {
        val activity = requireActivity()
        val dialog = Dialog(activity)
        val dialogView = LayoutModalBiometricBinding.inflate(LayoutInflater.from(activity), null, false)
        dialog.setContentView(dialogView.root)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogView.buttonDialogBiometria.setOnClickAction { onEnable() }
        dialogView.imageViewCloseDialogBiometria.setOnClickAction {
            onCallback()
            dialog.dismiss()
        }
        dialogView.textViewEnableBiometricNotNow.setOnClickAction {
            onCallback()
            dialog.dismiss()
        }
        // Assigned after show but before any click can happen, so onEnable finds it set.
        dialogBiometric = dialog
    }

    /**
     * After the anonymous token, an enabled biometric login goes on through the location
     * permission request; otherwise the spinner closes and the user types the password.
     */
    private fun verifyIfHasBiometric() {
        if (
            hasBiometricCredentials() &&
            getBiometricFlag() == true
        ) {
            verifyPermission()
        } else closeLoading()
    }

    private fun validationStarBiometric() {
        // A flag that is null or true, plus a checked remember box, offers enrollment. A user who
        // declined (false) or unchecked the box goes straight to terms.
        if (getBiometricFlag() != false &&
            binding.checkSaved.isChecked
        ) {
            activateBiometricValidation()
        } else {
            getTermsGeneralCondition()
        }
    }

    private fun saveDocument() {
        // Called by both OCR paths and by saveTokens, so the digits-only document and password are
        // in the session before the next screen opens.
        PreferencesManager.put(
            "session.document_number", getDocument().sanitize()
        )
        PreferencesManager.put(
            "session.password", getPassword().sanitize()
        )
    }

    private fun saveUuid(loginResponse: LoginResponse) {
        // A null uuid skips all of this.
        loginResponse.uuid?.let {
            PreferencesManager.put(
                "UUID_NOTIFICATION", it
            )
        }
        loginResponse.uuid?.let { uuid ->
            FirebaseCrashlytics.getInstance().setUserId(uuid)
            // The topic subscription runs when the token task completes, successfully or not, and
            // the topic is named by the uuid.
            val messaging = FirebaseMessaging.getInstance()
            messaging.token.addOnCompleteListener {
                messaging.subscribeToTopic(uuid)
            }
        }
    }

    private fun saveTokens(
        loginResponse: LoginResponse
    ) {
        // Overwrites the anonymous access token written in renderSuccessState.
        PreferencesManager.put(
            "session.access_token",
            loginResponse.access_token
        )
        saveDocument()
        PreferencesManager.put(
            "session.token_type",
            loginResponse.token_type
        )
        saveUuid(loginResponse)
    }

    private fun saveCheck() {
        // Keyed by the masked document text, matching the read in requestCheck.
        prefBoolean.putBoolean2("hasCheck-${getDocument()}", true)
    }

    private fun saveDateTermsPending() {
        // The stored value is compared later in termsGeneralCondition with a dd/MM/yyyy parser, so
        // currentDate must produce that pattern for the check to parse.
        val dateNow = currentDate()
        PreferencesManager.put(
            "hasTermsPending-${getDocument().sanitize()}", dateNow
        )
    }

    private fun renderLoadingPostTerms() {
        // Puts the terms dialog's button into its loading state while the acceptance is sent.
        dialogBinding.button.setLoadingState()
    }

    private fun configView() {
        binding.apply {
            editDocument.addCpfCnpjMask()
            // The mToken button is shown only when a non-blank device id is stored.
            buttonMtoken.isVisible = !viewModel.getDeviceId(requireContext()).isNullOrBlank()
        }
    }

    companion object {
        const val REQUEST_UPDATE_CODE = 86
        /**
         * renderErrorState matches this text inside server error messages.
         */
        const val TEXT_BLOCK_PASSWORD = "Senha de acesso bloqueada"
        @JvmField
        var SESSION_EXPIRED_SHOW = false

        /** The terms link in the general-conditions dialog: opens the terms once. */
        @JvmStatic
        fun onTermsLinkClick(fragment: LoginFragment, view: View) = with(fragment) {
            // The tag is shared with the new-customer sheet, so any sheet already under
            // "LoginFragment" blocks this one; a null terms url becomes an empty string.
            if (parentFragmentManager.findFragmentByTag("LoginFragment") == null) {
                val model = TermsWebViewBottomSheetModel(terms?.url ?: "")
                TermsWebViewFragmentBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("DATA", model)
                    }
                }.show(parentFragmentManager, "LoginFragment")
            }
        }

        /**
         * Lets outside code send a device-change result to launchIntentResult.
         */
        @JvmStatic
        fun onLaunchResult(fragment: LoginFragment, result: ActivityResult) = fragment.launchIntentResult(result)

        /**
         * Both helpers just call the given callback with the value.
         */
        @JvmStatic
        fun onObserverChanged(callback: Function1<Any?, Unit>, value: Any?) = callback(value)

        @JvmStatic
        fun dispatchResumeUpdate(callback: Function1<Any?, Unit>, value: Any?) = callback(value)
    }
}
