/*
 * Runs the screen where the user types a new password and its confirmation, then sends it along
 * with the date and cep navigation arguments to NewPasswordViewModel. onCreateView builds the
 * binding by hand, and configureBindings and the setup methods it calls all read that binding, so
 * it must exist first. configureBindings wires the toolbar and submit button, the focus and text
 * watchers, and a four-character cap on both fields. The view model's canSubmit LiveData enables
 * the button, and each ResetState it emits reaches render, which shows loading, shows an error, or
 * completes the flow. configureBindings sets the window's soft-input mode to adjust-nothing and
 * onStop sets it back to adjust-resize.
 */
package br.com.evravik.bmsecurity.ui.forgotPassword.newPassword

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import br.com.evravik.bmanalytics.core.BMAnalyticsLogEvents
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMButtonProgress
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.lockScreen
import br.com.evravik.bmcommons.extensions.messageHasError
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.setBoldSpannable
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.di.BMSecurityInitializer

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import databinding.NewPasswordBinding

import app.security.fourdigits.NewPasswordFragmentArgs
import app.security.fourdigits.NewPasswordViewModel
import app.security.fourdigits.ResetState

import org.koin.android.ext.android.inject

/**
 * The first type argument is the state type render receives, and the class token is handed to the
 * SingleStateFragment constructor.
 */
class NewPasswordFragment : SingleStateFragment<ResetState, BMSecurityInitializer>(BMSecurityInitializer::class.java) {

    /**
     * Set only in onCreateView, so any method that reads it before a successful inflate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: NewPasswordBinding
    /**
     * Koin resolves the view model lazily, on first access.
     */
    override val viewModel: NewPasswordViewModel by inject()

    /**
     * Holds the date and cep that the submit click sends along with the password.
     */
    private val args: NewPasswordFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bm_security_fragment_new_password, container, false)
        // Looks up every required child view; the id of the first missing one is reported below.
        var id = R.id.create_password_label
        // Each elvis return@run leaves the block with id still naming the view that failed. For
        // example, if password_confirmation is absent, id stays R.id.password_confirmation and the
        // exception reports that resource's full name.
        run {
            val createPasswordLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.create_password_title
            // The title and the progress bar are looked up only to require that they exist;
            // neither is passed into the binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.new_password_button
            val newPasswordButton = ViewBindings.findChildViewById<BMButtonProgress>(view, id) ?: return@run
            id = R.id.password
            val password = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.password_confirmation
            val passwordConfirmation = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.password_confirmation_text_input_edit_text
            val passwordConfirmationTextInputEditText =
                ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = R.id.password_text_input_edit_text
            val passwordTextInputEditText =
                ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = R.id.progressNewPassword
            ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, id) ?: return@run
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id) ?: return@run

            // The cast assumes the layout root is a ConstraintLayout; any other root throws
            // ClassCastException here.
            binding = NewPasswordBinding(
                view as ConstraintLayout,
                createPasswordLabel,
                newPasswordButton,
                password,
                passwordConfirmation,
                passwordConfirmationTextInputEditText,
                passwordTextInputEditText,
                toolbar
            )
            // This returns from onCreateView itself, so the throw below runs only when a lookup
            // failed.
            return binding.root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun configureBindings() {
        setButtons()
        setObservers()
        setErrorEditText()

        binding.createPasswordLabel.setText(
            requireContext()
                .getString(R.string.bm_security_new_password_four_digits_subtitle)
                .setBoldSpannable(46)
        )

        // With adjust-nothing, the layout is not resized when the keyboard opens; onStop sets the
        // mode back to adjust-resize.
        requireActivity()
            .window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onStop() {
        super.onStop()
        requireActivity()
            .window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun setErrorEditText() {
        setMaxIntEditText()
    }

    private fun setButtons() {
        with(binding) {
            // Long-click is turned off on both inputs.
            passwordTextInputEditText.isLongClickable = false
            passwordConfirmationTextInputEditText.isLongClickable = false

            toolbar.leftButtonClick = {
                hideKeyboard()
                requireActivity().onBackPressed()
            }

            // Only the first field's text, after onlyNumbers, is sent. The confirmation field's
            // text goes only to the watchers set up in setObservers, and canSubmit decides whether
            // this button is enabled.
            newPasswordButton.setButtonClick {
                hideKeyboard()
                viewModel.createNewPassword(
                    password = passwordTextInputEditText.text.toString().onlyNumbers(),
                    date = args.date,
                    cep = args.cep
                )
            }
        }
    }

    private fun setMaxIntEditText() {
        viewModel.setupFocusListener(
            binding.passwordTextInputEditText,
            binding.password,
            requireContext()
        )

        viewModel.setupFocusListener(
            binding.passwordConfirmationTextInputEditText,
            binding.passwordConfirmation,
            requireContext()
        )

        // Assigning a new array replaces every filter already on the field, so LengthFilter(4) is
        // the only one. It cuts both typed and pasted input to four characters.
        binding.passwordTextInputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        binding.passwordConfirmationTextInputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
    }

    private fun setObservers() {
        viewModel.setupNewPasswordWatcher(
            textInputEditText = binding.passwordTextInputEditText,
            textInputEditTextConfirmation = binding.passwordConfirmationTextInputEditText,
            textInputLayout = binding.password,
            textInputLayoutConfirmation = binding.passwordConfirmation,
            context = requireContext()
        )

        viewModel.setupConfirmPasswordWatcher(
            textInputEditText = binding.passwordTextInputEditText,
            textInputEditTextConfirmation = binding.passwordConfirmationTextInputEditText,
            textInputLayout = binding.passwordConfirmation,
            context = requireContext()
        )

        // A null value from the LiveData counts as false and disables the button.
        viewModel.canSubmit.observe(viewLifecycleOwner) { enable ->
            binding.newPasswordButton.setButtonEnabled(enable == true)
        }
    }

    /**
     * The same flag locks the screen and sets the button spinner, so a Loading(false) state
     * unlocks both together.
     */
    private fun showLoading(isLoading: Boolean) {
        hideKeyboard()
        lockScreen(isLoading)
        binding.newPasswordButton.setLoading(isLoading)
    }

    /**
     * The when covers the three ResetState kinds; a Success message appears as a toast, while an
     * Error message goes to messageHasError.
     */
    override fun render(state: ResetState) {
        when (state) {
            is ResetState.Loading -> showLoading(state.loading)
            is ResetState.Error -> messageHasError(state.message)
            is ResetState.Success -> handleSuccessFourDigits(state.message)
        }
    }

    /**
     * Logs two analytics events with the same bundle, then shows the message and leaves the flow.
     * The events are logged first, so they are sent before navigation pops this fragment.
     */
    private fun handleSuccessFourDigits(message: String) {
        with(BMAnalyticsLogEvents) { logEvent(
            eventName = "forgot_password_cadastrar_senha",
            bundle = bundleOf(
                Pair(
                    first = getString(R.string.bm_security_tipo),
                    second = getString(R.string.bm_security_senhaquatro)
                )
            )
        ) }

        with(BMAnalyticsLogEvents) { logEvent(
            eventName = "forgot_password_sucesso",
            bundle = bundleOf(
                Pair(
                    first = getString(R.string.bm_security_tipo),
                    second = getString(R.string.bm_security_senhaquatro)
                )
            )
        ) }

        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        // With inclusive set to false, velneTorFragment stays on the back stack and
        // every screen above it, including this one, is removed.
        navigator.popBackStack(R.id.velneTorFragment, false)
    }

    companion object {
        /** Hands each observed value to its function (TaggedObserver's kind 0, whose kind 1 does the same inline). */
        @JvmStatic
        fun invokeObserver(callback: (Any?) -> Unit, value: Any?) = callback(value)
    }
}
