/*
 * Drives a signup step where the user types a six-digit password twice and, once both entries
 * match, submits it with identity data held by the activity-scoped UserValidationViewModel. Two
 * text watchers keep a pair of MutableLiveData flags current, and their combination enables or
 * disables the submit button. The submit click builds a CreatePassword6DigitsRequest with the
 * password passed through RsaEncryption and dispatches it to the CreatePasswordMapper view model,
 * whose states come back through render. Success records onboarding status, stores the document
 * number and opens home before finishing the activity; failure closes the loading state and shows
 * a dialog. The binding is created in onCreateView and must exist before onViewCreated and
 * onResume read it.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import app.analytics2.AnalyticsHelper
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.commons.R as CommonsR
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.signup.createpassword.CreatePassword6DigitsState
import app.crypto.PublicKeyEncryption as RsaEncryption
import app.ui.binding.ToolbarFormBinding
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.form.combineLiveData
import app.form.hideKeyboard
import app.form.sanitize
import app.form.setActivityWindowFlags
import app.form.setColoredBoldText
import app.form.setFragmentWindowFlags
import app.form.setOnFocusChangeAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferencesManager
import app.state3.StateHolder
import user.validation.UserValidationViewModel

/**
 * Implements AnalyticsHelper, which supplies the logEvent call used on success, and extends
 * MVIFragment typed on the screen's state.
 */
internal class CreatePassword6DigitsFragment : MVIFragment<CreatePassword6DigitsState>(), AnalyticsHelper {

    /**
     * The base MVIFragment takes its state holder from here, so the fragment-scoped viewModel is
     * what feeds render.
     */
    override fun getUiStateMachine(): StateHolder<CreatePassword6DigitsState> = viewModel

    private lateinit var binding: ToolbarFormBinding
    private val appNavigator: IAppNavigator by inject()

    /**
     * Scoped to this fragment by Koin; it receives the PostPassword6Digits events sent from the
     * submit button.
     */
    private val viewModel: CreatePasswordMapper by viewModel()

    /**
     * Shared with the activity; its email, phoneNumber and documentNumber come from that shared
     * instance and are only read here.
     */
    private val sharedViewModel: UserValidationViewModel by activityViewModel()

    /**
     * Both flags start false, so the submit button starts disabled until the watchers or onResume
     * set them.
     */
    private val isPasswordFilled: MutableLiveData<Boolean> = MutableLiveData(false)
    private val isConfirmPasswordFilled: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * True only when both flags are true; a null value from either source counts as false, e.g.
     * (true, null) gives false.
     */
    private val isEnabledButton: LiveData<Boolean> = combineLiveData(
        isPasswordFilled,
        isConfirmPasswordFilled
    ) { password: Boolean?,
        confirm: Boolean? ->

        password == true && confirm == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(CommonsR.layout.fragment_6_digits_password_create, container, false)
        // Binds the layout's views by hand; the first missing view fails with its resource name.
        val buttonNextScreen = ViewBindings.findChildViewById<ButtonProgress>(rootView, CommonsR.id.button_next_screen)
        if (buttonNextScreen != null) {
            val cardToolbar = ViewBindings.findChildViewById<CardView>(rootView, CommonsR.id.cardToolbar)
            if (cardToolbar != null) {
                val label = ViewBindings.findChildViewById<TextView>(rootView, CommonsR.id.create_password_6_digits_label)
                if (label != null) {
                    val layoutNewPassword = ViewBindings.findChildViewById<ConstraintLayout>(rootView, CommonsR.id.layout_new_password)
                    if (layoutNewPassword != null) {
                        val passwordLayout = ViewBindings.findChildViewById<TextInputLayout>(rootView, CommonsR.id.password)
                        if (passwordLayout != null) {
                            val confirmationLayout = ViewBindings.findChildViewById<TextInputLayout>(
                                rootView,
                                CommonsR.id.password_6_digits_confirmation
                            )
                            if (confirmationLayout != null) {
                                val confirmationInput = ViewBindings.findChildViewById<TextInputEditText>(
                                    rootView,
                                    CommonsR.id.password_6_digits_confirmation_text_input_edit_text
                                )
                                if (confirmationInput != null) {
                                    val passwordInput = ViewBindings.findChildViewById<TextInputEditText>(
                                        rootView,
                                        CommonsR.id.password_6_digits_text_input_edit_text
                                    )
                                    if (passwordInput != null) {
                                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(rootView, CommonsR.id.toolbar)
                                        if (toolbar != null) {
                                            // The views go into ToolbarFormBinding by position, so
                                            // reordering these arguments changes which input
                                            // firstInput and secondInput refer to.
                                            binding = ToolbarFormBinding(
                                                rootView as ConstraintLayout,
                                                buttonNextScreen, label, passwordLayout, confirmationLayout,
                                                confirmationInput, passwordInput, toolbar
                                            )
                                            return rootView
                                        }
                                        else {
                                            throw  NullPointerException(
                                                "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.toolbar)
                                            )
                                        }
                                    }
                                    else {
                                        throw  NullPointerException(
                                            "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.password_6_digits_text_input_edit_text)
                                        )
                                    }
                                }
                                else {
                                    throw  NullPointerException(
                                        "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.password_6_digits_confirmation_text_input_edit_text)
                                    )
                                }
                            }
                            else {
                                throw  NullPointerException(
                                    "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.password_6_digits_confirmation)
                                )
                            }
                        }
                        else {
                            throw  NullPointerException(
                                "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.password)
                            )
                        }
                    }
                    else {
                        throw  NullPointerException(
                            "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.layout_new_password)
                        )
                    }
                }
                else {
                    throw  NullPointerException(
                        "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.create_password_6_digits_label)
                    )
                }
            }
            else {
                throw  NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.cardToolbar)
                )
            }
        }
        else {
            throw  NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(CommonsR.id.button_next_screen)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        // Applies false to the fragment window flags on every resume, while the back button
        // applies true before leaving.
        setFragmentWindowFlags(false)
        // Re-derives both flags from whatever text the inputs hold when the fragment resumes,
        // since the watchers only fire on edits.
        setLiveDataValues()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already assigned; setObservers attaches the
        // watchers and the button observer to viewLifecycleOwner.
        configView()
        setButtons()
        setObservers()
    }

    /**
     * Each state type maps to one handler; Loading leaves the button in its loading state until
     * Success or Error calls closeLoading.
     */
    override fun render(state: CreatePassword6DigitsState) {
        when (state.stateType) {
            is CreatePasswordState.Success -> {
                renderSuccessState(state)
            }

            is CreatePasswordState.Loading -> {
                showLoading()
            }

            is CreatePasswordState.Error -> {
                renderErrorState(state)
            }
        }
    }

    /**
     * Undoes showLoading: the activity window flags go back to false and the button leaves its
     * loading state.
     */
    private fun closeLoading() {
        requireActivity().setActivityWindowFlags(false)
        binding.submitButton.clearLoading()
    }

    private fun configView() {
        // The start offset is counted back 10 characters from the end of the title, so a
        // 40-character title passes 30.
        binding.title.setColoredBoldText(
            binding.title.text.length - 10,
            getString(R.string.welcome_subtitle),
            R.color.color_blue_02
        )
    }

    /**
     * Only secondInput is sent; firstInput serves only to confirm the match. The text is sanitized
     * before encryption, and the result is the string placed in the request.
     */
    private fun encryptPassword(): String = RsaEncryption.encryptor.encrypt(binding.secondInput.text.toString().sanitize())

    private fun renderErrorState(state: CreatePassword6DigitsState) {
        closeLoading()

        // An empty message falls back to the generic service-unavailable dialog; any other message
        // is shown under the attention title.
        if (state.message.isEmpty()) showDefaultServiceUnavailable()
        else showErrorDialog(
            state.message, getString(R.string.text_attention)
        )

        // The failure is recorded with the same message, even when that message is empty.
        AppsFlyerCacheStore.setStatusFailure(requireContext(), state.message, AnalyticsEvent.ONBOARDING)
    }

    private fun renderSuccessState(state: CreatePassword6DigitsState) {
        // Clearing the onboarding status before setting success replaces any status an earlier
        // attempt stored, such as a failure recorded by renderErrorState.
        AppsFlyerCacheStore.run {
            clearStatus(requireContext(), AnalyticsEvent.ONBOARDING)
            setStatusSuccess(requireContext(), AnalyticsEvent.ONBOARDING)
            scheduleSync(requireContext())
        }
        closeLoading()

        val documentNumber = sharedViewModel.documentNumber
        // The document number is stored as the shared view model holds it, while gotoHome below
        // receives the sanitized form.
        PreferencesManager.put("biometric_cpf_cnpj", documentNumber)

        // The bundle carries one pair, keyed by the tipo_cliente string with the novaconta string
        // as its value.
        logEvent(
            this,
            "signup_cadastrar_senha",
            bundleOf(
                getString(R.string.tipo_cliente) to getString(R.string.novaconta)
            )
        )

        appNavigator.gotoHome(requireContext(), sharedViewModel.documentNumber.sanitize())
        // Finishing the activity after gotoHome ends this activity once home has been opened.
        requireActivity().finish()
    }

    private fun setButtons() {
        // Long-press is turned off on both password inputs.
        binding.secondInput.isLongClickable = false
        binding.firstInput.isLongClickable = false

        // The button is enabled only while isEnabledButton is true, which the observer in
        // setObservers keeps in step.
        binding.submitButton.setButtonClick {
            hideKeyboard()
            // Arguments are positional: the value from NativeLib.dc, email, sanitized phone,
            // sanitized document number, encrypted password, then two nulls.
            val request = CreatePassword6DigitsRequest(
                NativeLib.dc(Keys.clientId6()).toString(),
                sharedViewModel.email,
                sharedViewModel.phoneNumber.sanitize(),
                sharedViewModel.documentNumber.sanitize(),
                encryptPassword(),
                null,
                null
            )
            // The view model answers through render with Loading, Success or Error states.
            viewModel.dispatch(CreatePasswordEvent.PostPassword6Digits(request))
        }

        binding.toolbar.setBackButtonClick {
            hideKeyboard()
            // Sets the fragment window flags to true before leaving, the opposite of the value
            // onResume applies.
            setFragmentWindowFlags(true)
            // inclusive is false, so addressRegisterFragment stays on the stack and becomes the
            // visible screen.
            findNavController().popBackStack(R.id.addressRegisterFragment, false)
        }
    }

    /**
     * Computed the same way the watchers do: the password flag needs exactly six characters, and
     * the confirmation flag also needs both texts equal; e.g. "123456" and "12345" give true and
     * false.
     */
    private fun setLiveDataValues() {
        try {
            isPasswordFilled.setValue(
                !binding.secondInput.text.isNullOrEmpty() && binding.secondInput.text?.length == 6
            )
            isConfirmPasswordFilled.setValue(
                (!binding.firstInput.text.isNullOrEmpty() && binding.firstInput.text?.length == 6) &&
                    binding.secondInput.text.toString() == binding.firstInput.text.toString()
            )
        }
        catch (e: Exception) {
            // Any exception while setting the values is printed and otherwise ignored, leaving the
            // flags as they were.
            e.printStackTrace()
        }
    }

    private fun setObservers() {
        val password = binding.secondInput
        val passwordLayout = binding.secondLayout
        // On each edit of secondInput the password flag is updated and the confirmation is
        // rechecked against the new text, so changing the password after confirming it clears the
        // match.
        password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears the confirmation error first, so a stale mismatch message is removed on
                // every keystroke.
                binding.firstLayout.error = null
                // Blank text clears the password flag and returns.
                if (s.isNullOrBlank()) { isPasswordFilled.setValue(false); return }

                // Only a full six-digit entry is compared; while the confirmation is still empty,
                // its flag is left alone and no error is shown.
                if (s.length == 6) {
                    isPasswordFilled.setValue(true)

                    // Example: password "123456" with confirmation "123450" sets the confirmation
                    // flag false and shows the not-equals error on firstLayout.
                    if (s.toString() != binding.firstInput.text.toString()
                        && !binding.firstInput.text.isNullOrEmpty()) {
                        isConfirmPasswordFilled.setValue(false)

                        binding.firstLayout.error =
                            password.resources.getString(R.string.error_password_not_equals)
                    }
                    else {
                        if (!binding.firstInput.text.isNullOrEmpty()) {
                            isConfirmPasswordFilled.setValue(true)
                        }

                        binding.firstLayout.error = null
                    }
                }
                else {
                    // At this point the length is not 6, so this sets the flag to false; e.g.
                    // deleting one digit from "123456" disables the submit button.
                    isPasswordFilled.setValue(!password.text.isNullOrEmpty() && password.text?.length == 6)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // Whenever the focus-change action runs, fewer than six characters shows password_invalid
        // on the password layout and six clears it.
        password.setOnFocusChangeAction {
            if (password.length() < 6) passwordLayout.error =
                getString(R.string.password_invalid)
            else passwordLayout.error = null
        }

        val passwordConfirm = binding.firstInput
        val passwordConfirmLayout = binding.firstLayout
        // The confirmation watcher mirrors the password one but sets only the confirmation flag.
        passwordConfirm.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears this layout's error on every edit, so a mismatch message is shown again
                // only if the check below fails.
                passwordConfirmLayout.error = null
                if (s.isNullOrBlank()) { isConfirmPasswordFilled.setValue(false); return }

                // The direct comparison is taken only while the confirmation has focus and holds
                // six characters; other edits, such as text set while unfocused, fall through to
                // the full recomputation below.
                if (isInputTextFocusedConfirmation() && s.length == 6) {
                    if (password.text.toString() != s.toString()) {
                        passwordConfirmLayout.error =
                            passwordConfirm.resources.getString(R.string.error_password_not_equals)
                        isConfirmPasswordFilled.setValue(false)
                    }
                    else {
                        passwordConfirmLayout.error = null
                        isConfirmPasswordFilled.setValue(true)
                    }
                }
                else {
                    // Same rule as setLiveDataValues: exactly six characters and equal to
                    // secondInput; e.g. "12345" gives false.
                    isConfirmPasswordFilled.setValue(
                        (!binding.firstInput.text.isNullOrEmpty() && binding.firstInput.text?.length == 6)
                            && binding.secondInput.text.toString() == binding.firstInput.text.toString()
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // Same focus check as the password input, applied to the confirmation layout.
        passwordConfirm.setOnFocusChangeAction {
            if (passwordConfirm.length() < 6) passwordConfirmLayout.error =
                getString(R.string.password_invalid)
            else passwordConfirmLayout.error = null
        }

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and a new
        // one is added with the next view.
        isEnabledButton.observe(viewLifecycleOwner) { binding.submitButton.setButtonEnabled(it) }
    }

    /**
     * True only when the confirmation input has focus and is non-empty.
     */
    private fun isInputTextFocusedConfirmation() =
        binding.firstInput.hasFocus() && !binding.firstInput.text.isNullOrEmpty()

    /**
     * Paired with closeLoading; sets the activity window flags to true and puts the submit button
     * in its loading state.
     */
    private fun showLoading() {
        requireActivity().setActivityWindowFlags(true)
        binding.submitButton.setLoadingState()
    }

    /**
     * handleChange calls callback with value and returns its result.
     */
    companion object {
        /** Hands each observed value to its function (ObserverCallback's kind 1, as TaggedObserver's kind 1 does inline). */
        @JvmStatic
        fun handleChange(callback: (Any?) -> Unit, value: Any?) = callback(value)
    }
}
