/*
 * Lets the user set a new numeric password of four or six digits, or unlock one, by typing it
 * twice. Navigation args choose the mode, the digit count and the extra data sent with the
 * request. Text watchers, focus listeners and length filters all use the same maximum length. The
 * view model's canSubmit decides whether the submit button is enabled. A tap hashes the password
 * and dispatches one of three actions. render then maps each resulting state to a loading, error
 * or success handler, and every success ends by restarting the main activity.
 */
package br.com.dorvolio.ib.legacy.forgot_password.new_password

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.models.FourDigitsRequest
import br.com.dorvolio.ib.commons.models.SixDigitsRequest
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.FragmentNewPasswordBinding
import app.form.getBiometricFlag
import app.form.hasBiometricCredentials
import app.form.hideKeyboard
import app.form.sanitize
import app.form.saveBiometricCredentials
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import app.navigation.IAppNavigator
import legacy.newpassword.validation.NewPasswordFragmentArgs
import legacy.newpassword.validation.PasswordConfirmWatcher
import legacy.newpassword.validation.PasswordLengthWatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferencesManager
import app.ui.support.boldSpan
import app.state3.StateHolder

/**
 * The base class drives render with the states emitted by the StateHolder that getUiStateMachine
 * returns, which here is the view model itself.
 */
class NewPasswordFragment : MVIFragment<PasswordViewState>(), AnalyticsHelper {

    private val viewModel: NewPasswordViewModel by viewModel()

    private val appNavigator by inject<IAppNavigator>()

    private val args: NewPasswordFragmentArgs by navArgs()

    private val binding: FragmentNewPasswordBinding by viewBinding(FragmentNewPasswordBinding::bind)

    /**
     * Read from the navigation args on each access rather than cached, so it always matches the
     * args this fragment was opened with.
     */
    private val document: String get() = args.document

    private val typeDigits: String get() = args.typeDigits

    override fun getUiStateMachine(): StateHolder<PasswordViewState> = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_new_password, container, false)

    /**
     * LoadingState locks the window and shows the button spinner. The error handler and all three
     * success handlers begin with goneLoading, which undoes this.
     */
    override fun render(state: PasswordViewState) = when (state) {
        is PasswordViewState.ErrorState -> handleErrorEvent(state)
        is PasswordViewState.FourDigitsSuccessState -> handleSuccessFourDigits(state)
        is PasswordViewState.SixDigitsSuccessState -> handleSuccessSixDigits(state)
        is PasswordViewState.UnlockSuccessState -> handleSuccessUnlockPassword(state)
        is PasswordViewState.LoadingState -> showLoading()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // All later setup reads args and binding, so it runs only after the view exists.
        super.onViewCreated(view, savedInstanceState)
        setButtons()
        setObservers()
        setErrorEditText()
        setLabelMessage()
    }

    private fun setButtons() {
        with(binding) {
            // Turning off long clicks on both fields suppresses the long-press text menu, so text
            // cannot be pasted in.
            passwordTextInputEditText.isLongClickable = false
            passwordConfirmationTextInputEditText.isLongClickable = false
            // Only unlock mode changes the title; the other modes keep the title set in the
            // layout.
            if (args.isUnlock) toolbar.setTitle(getString(R.string.txt_unlock_password))
            toolbar.setBackButtonClick {
                hideKeyboard()
                requireActivity().onBackPressed()
            }
            newPasswordButton.setButtonClick {
                hideKeyboard()
                // isUnlock is checked first, so unlock mode wins whatever typeDigits holds. If
                // typeDigits matches neither string resource, a tap only hides the keyboard.
                when {
                    args.isUnlock -> {
                        mutateUnlockPassword(passwordTextInputEditText.text.toString().sanitize())
                        return@setButtonClick
                    }
                    typeDigits == getString(R.string.text_four_digits) -> {
                        mutateFourDigits(passwordTextInputEditText.text.toString().sanitize())
                    }
                    typeDigits == getString(R.string.text_six_digits) -> {
                        mutateSixDigits(passwordTextInputEditText.text.toString().sanitize())
                    }
                }
            }
        }
    }

    private fun setErrorEditText() {
        val maxInt = returnNumberValidation()
        setMaxIntEditText(maxInt)
    }

    /**
     * Any value other than the four-digit string yields 6, including an unexpected one. For
     * example, the six-digit string gives 6.
     */
    private fun returnNumberValidation(): Int {
        return if (typeDigits == getString(R.string.text_four_digits)) 4 else 6
    }

    private fun setObservers() {
        with(binding) {
            // Both watchers get the same maximum length that setMaxIntEditText applies as the
            // input filter, so their length checks and the filter agree.
            passwordTextInputEditText.addTextChangedListener(
                PasswordLengthWatcher(
                    passwordConfirmationTextInputEditText,
                    returnNumberValidation(),
                    password,
                    viewModel,
                    passwordConfirmation,
                    requireContext()
                )
            )
            passwordConfirmationTextInputEditText.addTextChangedListener(
                PasswordConfirmWatcher(
                    passwordConfirmationTextInputEditText,
                    returnNumberValidation(),
                    passwordTextInputEditText,
                    passwordConfirmation,
                    requireContext(),
                    viewModel
                )
            )
            // The button simply follows canSubmit. Because the observer is tied to
            // viewLifecycleOwner, it stops when the view is destroyed.
            viewModel.canSubmit.observe(viewLifecycleOwner) { isValid ->
                newPasswordButton.setButtonEnabled(isValid)
            }
        }
    }

    private fun setMaxIntEditText(maxLength: Int) = with(binding) {
        viewModel.bindFocusListener(
            passwordTextInputEditText,
            password,
            requireContext(),
            maxLength
        )
        viewModel.bindFocusListener(
            passwordConfirmationTextInputEditText,
            passwordConfirmation,
            requireContext(),
            maxLength
        )
        // LengthFilter rejects input past the limit. In four-digit mode, for example, a fifth
        // digit is never inserted.
        passwordTextInputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        passwordConfirmationTextInputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    /**
     * The bold span runs from character 46 to the end of the chosen subtitle. If typeDigits
     * matches neither string, the label keeps its layout text.
     */
    private fun setLabelMessage() {
        with(binding) {
            if (typeDigits == getString(R.string.text_four_digits)) {
                val message = getString(R.string.new_password_four_digits_subtitle)
                val start = 46
                val end = message.length
                createPasswordLabel.text = boldSpan(message, start, end)
            } else if (typeDigits == getString(R.string.text_six_digits)) {
                val message = getString(R.string.new_password_six_digits_subtitle)
                val start = 46
                val end = message.length
                createPasswordLabel.text = boldSpan(message, start, end)
            }
        }
    }

    /**
     * The four-digit request carries the birth date and cep from the args instead of the document.
     * Its flow value is a fixed literal.
     */
    private fun mutateFourDigits(password: String) {
        // The raw key is passed through NativeLib.dc and converted to a string before it is sent
        // as clientId. The password is hashed by the view model, so the plain text never goes into
        // the request.
        val id = Keys.clientId4()
        viewModel.dispatch(
            NewPasswordAction.SubmitFourDigits(
                FourDigitsRequest(
                    clientId = NativeLib.dc(id).toString(),
                    password = viewModel.hashPassword(password),
                    flow = "reset_four_digits",
                    dataNascimento = args.date,
                    cep = args.cep
                )
            )
        )
    }

    private fun mutateSixDigits(password: String) {
        val id = Keys.clientId6()
        viewModel.dispatch(
            NewPasswordAction.SubmitSixDigits(
                SixDigitsRequest(
                    cpfCnpj = document.sanitize(),
                    clientId = NativeLib.dc(id).toString(),
                    password = viewModel.hashPassword(password)
                )
            )
        )
    }

    /**
     * Unlock reuses the six-digit request shape and client id, but it dispatches SubmitUnlock so
     * the view model can tell it apart.
     */
    private fun mutateUnlockPassword(password: String) {
        val id = Keys.clientId6()
        viewModel.dispatch(
            NewPasswordAction.SubmitUnlock(
                SixDigitsRequest(
                    cpfCnpj = document.sanitize(),
                    clientId = NativeLib.dc(id).toString(),
                    password = viewModel.hashPassword(password)
                )
            )
        )
    }

    /**
     * Two analytics events are logged with the same tipo bundle, then a toast, then
     * sessionExpired. Because of that order, the toast is shown before the activities close.
     */
    private fun handleSuccessFourDigits(state: PasswordViewState.FourDigitsSuccessState) {
        val typeKey = getString(R.string.tipo)
        val typeFourDigts = getString(R.string.senhaquatro)
        logEvent(
            this,
            "forgot_password_cadastrar_senha",
            bundleOf(typeKey to typeFourDigts)
        )
        logEvent(
            this,
            "forgot_password_sucesso",
            bundleOf(typeKey to typeFourDigts)
        )
        goneLoading()
        Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        sessionExpired()
    }

    private fun handleSuccessSixDigits(state: PasswordViewState.SixDigitsSuccessState) {
        val typeKey = getString(R.string.tipo)
        val typeSixDigits = getString(R.string.senhaseis)
        logEvent(
            this,
            "forgot_password_cadastrar_senha",
            bundleOf(typeKey to typeSixDigits)
        )
        logEvent(
            this,
            "forgot_password_sucesso",
            bundleOf(typeKey to typeSixDigits)
        )
        goneLoading()
        Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        // getBiometricFlag() == true treats a null flag as false. Credentials are saved only when
        // some are already stored, and the saved password comes from the sanitized confirmation
        // field.
        if (hasBiometricCredentials() && getBiometricFlag() == true) {
            saveBiometricCredentials(
                cpf = document,
                password = binding.passwordConfirmationTextInputEditText.text.toString().sanitize()
            )
        }
        sessionExpired()
    }

    /**
     * The unlock path logs no analytics events. Otherwise it matches the six-digit success path.
     */
    private fun handleSuccessUnlockPassword(state: PasswordViewState.UnlockSuccessState) {
        goneLoading()
        Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        if (hasBiometricCredentials() && getBiometricFlag() == true) {
            saveBiometricCredentials(
                cpf = document,
                password = binding.passwordConfirmationTextInputEditText.text.toString().sanitize()
            )
        }
        sessionExpired()
    }

    private fun handleErrorEvent(state: PasswordViewState.ErrorState) {
        goneLoading()
        // An empty message falls back to the generic service-unavailable screen. Any other message
        // is shown in a dialog titled with text_attention.
        if (state.message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(
                state.message,
                getString(R.string.text_attention)
            )
        }
    }

    private fun showLoading() {
        // This is paired with setFragmentWindowFlags(false) in goneLoading, so every state after
        // loading must call goneLoading to restore the window.
        setFragmentWindowFlags(true)
        hideKeyboard()
        binding.newPasswordButton.setLoadingState()
    }

    private fun goneLoading() {
        setFragmentWindowFlags(false)
        binding.newPasswordButton.clearLoading()
    }

    /**
     * finishAffinity closes this activity and those below it in the task. The is_logged preference
     * is then set to false before the main activity is started again.
     */
    private fun sessionExpired() {
        requireActivity().finishAffinity()
        PreferencesManager.put("is_logged", false)
        appNavigator.startMainActivity(requireContext())
    }
}
