/*
 * Runs a sign-in entry screen where the user types a CPF or CNPJ, accepts the terms and, once
 * location permissions are granted, has the document checked by the server. onCreate asks
 * TermsFlow for an anonymous token. render then receives RegisterState values carrying term URLs,
 * the document check result, Idle or errors. The access button depends on the masked text length
 * and the terms checkbox; pressing it asks PermissionManager for permissions, and its sharedFlow
 * is collected to validate the digits and launch CheckDocumentAction. The returned action string
 * chooses between the login screen, loading terms for a new client, or
 * appNavigator.openMaximaFlow.
 */
package br.com.dorvolio.ib.legacy.signIn.login.register

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import br.com.evravik.bmanalytics.core.BMAnalyticsLogEvents
import br.com.evravik.bmcommons.extensions.openSettings
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetDocumentNumberResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.R as BR
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.FragmentRegisterUserBinding
import br.com.dorvolio.ib.legacy.signIn.login.permission.LocationCoarsePermission
import br.com.dorvolio.ib.legacy.signIn.login.permission.LocationPermission
import br.com.dorvolio.ib.legacy.signIn.login.permission.PermissionType
import ee.ActionRegisterUserFragmentToLoginFragment
import ee.ActionRegisterUserFragmentToTermNavGraph
import ee.StoreDeviceIdLambda
import app.model.callbacks.AccountInfoCallback
import app.form.addCpfCnpjMask
import app.form.hideKeyboard
import app.form.isValidCnpj
import app.form.isValidCpf
import app.form.registerBackAction
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import app.navigation.IAppNavigator
import legacy.signin.permissions.PermissionManager
import legacy.signin.permissions.PermissionState
import app.prefs.PreferencesManager
import app.storage2.SharedPrefsStore
import app.ui.support.PermissionCallbacks
import app.ui.support.PermissionRequester
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements PermissionCallbacks so that permissionRequester can report its outcome back to this
 * fragment. The RegisterState values handled by render arrive through SingleStateFragment.
 */
class RegisterUserFragment : SingleStateFragment<RegisterState>(), PermissionCallbacks {

    override val viewModel by viewModel<TermsFlow>()
    private val bmFlutter: AccountInfoCallback by inject()
    private val binding by viewBinding(FragmentRegisterUserBinding::bind)
    private val appNavigator: IAppNavigator by inject()
    /**
     * Built directly rather than injected, so each fragment instance has its own manager.
     * listenPermissionsViewModel collects its sharedFlow.
     */
    internal val permissionViewModel = PermissionManager()
    /**
     * The two location permissions checked by hasAllPermissions in onResume, in the flow collector
     * and in the settings dialog's button.
     */
    internal val permissions = PermissionType(
        arrayListOf(
            LocationPermission(),
            LocationCoarsePermission()
        )
    )
    /**
     * Holds the settings dialog while it exists. The flow collector ignores events while it is
     * showing, and onResume dismisses it once every permission in permissions is held.
     */
    internal var dialogPermission: Dialog? = null

    /**
     * Lazy because it takes this fragment as an argument; it is first used in onStart.
     */
    private val permissionRequester by lazy {
        PermissionRequester(this, PermissionRequester.REQUIRED_PERMISSIONS)
    }

    /**
     * The term URLs keep their initial value until the matching render call arrives, and a link
     * clicked earlier passes that value to openTerm.
     */
    private var termsUrlGeneralAccount: String = ""
    private var termsUrlPrivacy: String = ""
    private var termsUrlCondition: String = ""

    /**
     * Lazy because requireContext throws before the fragment is attached.
     */
    private val prefString: SharedPrefsStore<String> by lazy {
        SharedPrefsStore(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout by hand; the binding delegate binds to this view when it is first
        // read.
        return inflater.inflate(R.layout.fragment_register_user, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent from onCreate rather than onViewCreated, so recreating only the view does not
        // request a new anonymous token.
        viewModel.launch(GetTokenAnonymousAction(viewModel = viewModel))
    }

    override fun onResume() {

        super.onResume()
        // After the user comes back from system settings with all permissions granted, the
        // leftover settings dialog is closed.
        if(permissionViewModel.hasAllPermissions(permissions,requireActivity()))
            dialogPermission?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the requester asks again each time the screen becomes visible.
        // The system's answer comes back through onRequestPermissionsResult.
        permissionRequester.requestPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set up first, then the checkbox rule, and only then does collection of
        // permission events start.
        configView()
        setCheckedTerms()
        listenPermissionsViewModel()
    }

    override fun render(state: RegisterState) {
        // Idle is the state after terms are posted, and it hands the user over to the document
        // flow.
        when (state) {
            is RegisterState.Loading -> renderLoading()
            is RegisterState.SuccessGetTermsGeneralAccount -> renderSuccessGetTermsGeneralAccount(
                state.terms
            )
            is RegisterState.SuccessCheckDocument -> renderSuccessStateCheck(state.successCheckDocument)
            is RegisterState.SuccessGetTermsPrivacy -> renderSuccessGetTermsPrivacy(state.terms)
            is RegisterState.SuccessGetTermsConditions -> renderSuccessGetTermsConditions(state.terms)
            is RegisterState.Idle -> renderSuccessPostTerms()
            is RegisterState.ErrorState -> renderError(state.message)
            is RegisterState.NoConnection -> renderConnectionError()
        }

    }

    private fun configView() {

        // The mask is added before the watcher, so onTextChanged sees masked lengths such as 14 or
        // 18 rather than digit counts.
        binding.editDocument.addCpfCnpjMask()
        binding.editDocument.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                s?.let {
                    // Blank text leaves the button as it was. Any other length disables it. At
                    // length 14 or 18 the button follows the checkbox: unchecked gives disabled.
                    if (it.isNotBlank()) {
                        // 18 and 14 are the lengths of a masked CNPJ and a masked CPF
                        if (s.length == 18 || s.length == 14) {
                            hideKeyboard()
                            binding.editDocumentLayout.error = null
                            binding.buttonAccess.setButtonEnabled(binding.checkBoxTerms.isChecked)

                        } else {
                            binding.buttonAccess.setButtonEnabled(false)
                        }
                    }
                }

            }
        })
        // The button does not validate the document itself. It only requests permissions, and
        // validation happens when the Granted event reaches listenPermissionsViewModel.
        binding.buttonAccess.setButtonClick {
           verifyPermission()
        }
        binding.tvTermsConditions.setOnClickListener { openTermsOfUse(this, it) }

        binding.tvTermsPrivacy.setOnClickListener { openPrivacyTerms(this, it) }

        binding.tvTermsAccount.setOnClickListener { openGeneralTerms(this, it) }

        registerBackAction {}

    }

    override fun onRequestPermissionGranted() {
        lifecycleScope.launch {
            // The coroutine is tied to the fragment lifecycle and is cancelled when it is destroyed.
            val context = requireContext()
            // Captures the context before switching and runs StoreDeviceIdLambda on the main
            // dispatcher with the view model and that context.
            withContext(Dispatchers.Main, StoreDeviceIdLambda(viewModel, context))
        }
    }

    override fun onRequestPermissionDenied(isDenied: Boolean) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the system result to the requester that issued the request, which then calls the
        // PermissionCallbacks methods of this fragment.
        permissionRequester.onPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns the masked text as typed. Callers apply sanitize wherever only the digits are
     * wanted.
     */
    private val document: String
        get() = binding.editDocument.text.toString()

    private fun renderError(message: String) {
        hideLoading()
        // An empty message falls back to the generic service-unavailable screen instead of an
        // empty dialog.
        if (message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }
    }

    private fun renderConnectionError() {
        // Loading is hidden only when the user taps the modal's button, so the access button stays
        // in its loading state until then.
        showModalError(
            R.drawable.ic_error_connection,
            getString(BR.string.no_internet_connection),
            getString(BR.string.no_internet_connection_description),
            onButtonClickAction = {
                hideLoading()
            })

    }

    private fun renderSuccessPostTerms() {
        // Passes the digits-only document and the "type token" string from getAccessToken. The
        // button is enabled again afterwards, so returning to this screen allows another try.
        bmFlutter.onAccountActionRequested(
            AccountInfo(), document.sanitize(), getAccessToken()
        )
        hideLoading()
        appNavigator.openDocumentFlow(requireContext(), document.sanitize())
        binding.buttonAccess.setButtonEnabled(true)
    }

    // Builds "<token type> <access token>" from the stored session values
    private fun getAccessToken(): String {
        val accessToken = PreferencesManager.preferences.readValue("session.access_token", String::class)
        return "${PreferencesManager.preferences.readValue("session.token_type", String::class)} $accessToken"
    }

    private fun renderLoading() {
        // Paired with setFragmentWindowFlags(false) in hideLoading, so every path that renders
        // Loading needs a later state that calls hideLoading.
        setFragmentWindowFlags(true)
        binding.buttonAccess.setLoadingState()
    }

    private fun hideLoading() {
        setFragmentWindowFlags(false)
        binding.buttonAccess.hideProgress()
    }

    private fun renderSuccessStateCheck(successCheckDocument: GetDocumentNumberResponse) {
        // Stored before the branch, so the masked document is saved whatever action comes back,
        // including unknown ones.
        prefString.putObject("ARG_CPF_CNPJ", document)
        when (successCheckDocument.action) {
            "SIGNIN" -> {
                // viewModel.tertiaryTerms is passed to the login screen as a navigation argument.
                val action = ActionRegisterUserFragmentToLoginFragment(viewModel.tertiaryTerms)
                findNavController().navigate(action)
            }
            "SIGNUP_CLIENTE_NOVO" -> {
                // Loading is not hidden here. The terms launched below report back through render,
                // where the general-account state calls hideLoading.
                saveDocument()

                val bundle = bundleOf(getString(R.string.tipo_cliente) to getString(R.string.novaconta))

                BMAnalyticsLogEvents.logEvent("checknewuser", bundle, requireContext())
                AppsFlyerCacheStore.instance.addDataIfPresent(requireContext(),AnalyticsEvent.ONBOARDING)
                AppsFlyerCacheStore.instance.putValue(requireContext(),AnalyticsEvent.ONBOARDING,"CPF", document.sanitize())

                viewModel.launch(TermsLoadCoroutine(termsFlow = viewModel, document.sanitize()))
            }
            "SIGNUP_CLIENTE_MAXIMA" -> {
                saveDocument()
                BMAnalyticsLogEvents.logEvent(
                    "checknewuser",
                    bundleOf(getString(R.string.tipo_cliente) to getString(R.string.maxima)),
                    requireContext()
                )

                prefString.putObject("ARG_CPF_CNPJ", document)
                // Unlike the other branches, this one passes the masked document, not the
                // sanitized digits.
                appNavigator.openMaximaFlow(requireContext(), document)
            }
            else -> {
                // Any action string other than the three handled ones ends loading and shows the
                // generic error.
                hideLoading()
                showDefaultServiceUnavailable()
            }
        }
    }

    private fun saveDocument() {
        // Stores digits only under the session key, whereas prefString keeps the masked text under
        // ARG_CPF_CNPJ.
        val cpfCnpj = document.sanitize()
        PreferencesManager.instance.put(
            "session.document_number",
            cpfCnpj
        )
    }

    private fun renderSuccessGetTermsPrivacy(terms: TermsModelResponse?) {
        // String interpolation of a null terms or url produces the text "null" rather than an
        // empty value.
        termsUrlPrivacy = "${terms?.url}"

    }

    private fun renderSuccessGetTermsConditions(terms: TermsModelResponse?) {
        termsUrlCondition = "${terms?.url}"

    }

    private fun renderSuccessGetTermsGeneralAccount(terms: TermsModelResponse?) {
        // Of the three term states, only the general-account one ends loading and moves focus to
        // the document field.
        hideLoading()
        termsUrlGeneralAccount = "${terms?.url}"
        binding.editDocument.requestFocus()
    }

    fun sendUserForSettingsPermission() {
        val msg = getString(R.string.permissions_denied_request_message_location)
        // The button dismisses the dialog. If permissions are still missing, it opens system
        // settings after 1000 ms; the delay is posted on view, so nothing happens if the view is
        // already gone.
        dialogPermission = showErrorDialog(msg, textButton = "Permitir") {
            dialogPermission?.dismiss()
            if (!permissionViewModel.hasAllPermissions(permissions,requireActivity()))
                view?.postDelayed({
                    openSettings()
                }, 1000L)
        }
    }

    private fun setCheckedTerms() {
        // Uses the same 14 or 18 length rule as the text watcher, so the order of typing and
        // checking does not matter. For example, checking the box with 18 characters typed enables
        // the button, and unchecking it always disables the button.
        binding.checkBoxTerms.setOnCheckedChangeListener { compoundButton, isThereMcb ->
            val length = binding.editDocument.text?.length
            binding.buttonAccess.setButtonEnabled(
                isThereMcb && (length == 18 || length == 14)
            )
            if (isThereMcb) {
                hideKeyboard()
                // The tint and background switch between a checked look and an unchecked look on
                // every change.
                binding.checkBoxTerms.setButtonTintList(
                    ColorStateList.valueOf(
                        Color.parseColor(
                            "#004285"
                        )
                    )
                )
                binding.constraintCheckBox.setBackgroundResource(R.drawable.background_blue_light)
            } else {
                binding.checkBoxTerms.setButtonTintList(
                    ColorStateList.valueOf(
                        Color.parseColor(
                            "#C6C6C6"

                        )
                    )
                )
                binding.constraintCheckBox.setBackgroundResource(R.drawable.background_gray)
            }
        }
    }

    private fun verifyPermission() {
        // The result is not returned here; it arrives later as an event on
        // permissionViewModel.sharedFlow.
        permissionViewModel.requestPermissions(requireActivity(),permissions)
    }

    private fun listenPermissionsViewModel(){
        // Launched in the view lifecycle scope, but gated by the fragment lifecycle at CREATED
        // through flowWithLifecycle.
        this.viewLifecycleOwner.lifecycleScope.launch {
            permissionViewModel.sharedFlow
                .flowWithLifecycle(this@RegisterUserFragment.lifecycle, Lifecycle.State.CREATED)
                .collect{
                    // Events arriving while the settings dialog is showing are dropped, so dialogs
                    // do not stack up.
                    if(dialogPermission  == null ||  dialogPermission?.isShowing == false) {
                        // When every permission is already held, only Granted gets through. For
                        // example, a Denied event then does not open the settings dialog.
                        if(permissionViewModel.hasAllPermissions(permissions,requireActivity()) && it.content != PermissionState.Granted )return@collect
                        when(it.content){
                            is PermissionState.Granted -> {
                                val validInfoTxt = document.sanitize()
                                val context = requireContext()
                                val view = binding.editDocumentLayout
                                var isValid = false
                                // 11 digits is a CPF, 14 digits is a CNPJ
                                when (validInfoTxt.length) {
                                    11 -> {
                                        if (validInfoTxt.isValidCpf()) {
                                            view.error = null
                                            isValid = true
                                        } else {
                                            view.error = context.getString(R.string.cpf_invalido)
                                        }
                                    }
                                    14 -> {
                                        if (validInfoTxt.isValidCnpj()) {
                                            view.error = null
                                            isValid = true
                                        } else {
                                            view.error = context.getString(R.string.cnpj_invalido)
                                        }
                                    }
                                }
                                if (isValid) {
                                    // CheckDocumentAction is launched only after a CPF or CNPJ
                                    // check passes, and its answer returns through render as
                                    // SuccessCheckDocument.
                                    viewModel.launch(CheckDocumentAction(viewModel = viewModel, document.sanitize()))
                                }
                            }
                            is PermissionState.Denied ,
                            is PermissionState.RationaleRequired -> {
                                // Both a denial and a rationale request send the user to the
                                // settings dialog rather than asking again in place.
                                sendUserForSettingsPermission()
                            }
                            else -> {}
                        }
                    }
                }
        }
    }

    /**
     * Being inside the class, the companion can read the private termsUrl fields of the fragment
     * it receives.
     */
    companion object {
        /** The privacy notice link's click (also investments.adequacy.nav.ClickRouter's case 2). */
        fun openPrivacyTerms(fragment: RegisterUserFragment, view: View) =
            fragment.openTerm("Aviso de Privacidade", fragment.termsUrlPrivacy)

        /** The general conditions link's click (also app.ui.click.FragmentActionClickListenerExtended's case 6). */
        @JvmStatic
        fun openGeneralTerms(fragment: RegisterUserFragment, view: View) =
            fragment.openTerm("Condições Gerais", fragment.termsUrlGeneralAccount)

        /** The terms of use link's click (also app.ui.click.FragmentActionClickListener's case 4). */
        @JvmStatic
        fun openTermsOfUse(fragment: RegisterUserFragment, view: View) =
            fragment.openTerm("Termo e Condições de Uso", fragment.termsUrlCondition)

        /** Opens the terms screen of the sign-up on [url], under [title]. */
        private fun RegisterUserFragment.openTerm(title: String, url: String) =
            findNavController().navigate(ActionRegisterUserFragmentToTermNavGraph(title, url, true))
    }
}
