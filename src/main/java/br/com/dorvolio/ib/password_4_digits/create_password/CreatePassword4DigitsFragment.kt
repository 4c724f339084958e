/*
 * Runs the screen where the user types a four-digit password twice and submits it for the document
 * passed in the navigation arguments. Each focus or text change copies the view model's formState
 * with new values and writes it back. The view model's passwordPair and isFormValid feed the field
 * errors and the button's enabled state. The button click submits, and render turns the resulting
 * ViewState into a spinner, an error dialog or navigation. The form state is saved into the view
 * model's savedStateHandle when the instance state is saved.
 */
package br.com.dorvolio.ib.password_4_digits.create_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.password_4_digits.CheckPasswordActivity
import br.com.dorvolio.ib.password_4_digits.R
import app.ui.bindings.FormBindings as FragmentCreatePassword4DigitsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import password2.ActionCreatePassword4DigitsFragmentToInsertPasswordFragment
import password2.BlockOnFocusChangeListener
import password2.CreatePassword4DigitsFragmentArgs

class CreatePassword4DigitsFragment : SingleStateFragment<ViewState>() {

    override val viewModel by viewModel<CreatePasswordViewModel>()
    private val args by navArgs<CreatePassword4DigitsFragmentArgs>()
    private val binding by viewBinding(FragmentCreatePassword4DigitsBinding::bind)
    /**
     * Comes from the navigation arguments and is used twice: it is submitted with the password and
     * passed on to the next destination.
     */
    private val document: String
        get() = args.document

    private val confirmationText: String
        get() = binding.passwordConfirmationTextInputEditText.text.toString()

    private val passwordText: String
        get() = binding.passwordTextInputEditText.text.toString()

    private val checkPasswordActivity: CheckPasswordActivity?
        get() = requireActivity() as? CheckPasswordActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_create_password4_digits, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        subscribe()
    }

    override fun render(state: ViewState) {
        // Any state other than Loading stops the button spinner first, so each branch below starts
        // from a non-loading button.
        if (state !is ViewState.Loading) binding.buttonNextScreen.clearLoading()
        when (state) {
            is ViewState.Loading -> binding.buttonNextScreen.setLoadingState()
            is ViewState.Error -> {
                // An empty message falls back to the generic service-unavailable dialog instead of
                // an empty error dialog.
                if (state.message.isEmpty()) {
                    showDefaultServiceUnavailable()
                } else {
                    showErrorDialog(state.message)
                }
                setFragmentWindowFlags(false)
            }
            is ViewState.NavigateToValidate -> navigateToValidatePassword()
            is ViewState.Idle -> setFragmentWindowFlags(false)
        }
    }

    private fun configureViews() {
        binding.toolbar.setRightButtonClick {
            checkPasswordActivity?.finishWithFailure()
        }
        binding.toolbar.showBackButton(false)
        binding.toolbar.showCloseButton(true)

        binding.passwordTextInputEditText.setOnFocusChangeListener(BlockOnFocusChangeListener {
            // If formState holds null, the ?. chain yields null and null is written back, so these
            // listeners never create a form state.
            val formState = viewModel.formState.value?.copy(isDirty = true)
            viewModel.formState.value = formState
        })
        binding.passwordTextInputEditText.doOnTextChanged { _, _, _, _ ->
            val formState = viewModel.formState.value?.copy(
                password = passwordText
            )
            viewModel.formState.value = formState
        }

        binding.passwordConfirmationTextInputEditText.doOnTextChanged { _, _, _, _ ->
            val formState = viewModel.formState.value?.copy(
                isConfirmationDirty = confirmationText.length == 4,
                confirmation = confirmationText
            )
            viewModel.formState.value = formState
        }

        binding.buttonNextScreen.setButtonClick {
            // Paired with setFragmentWindowFlags(false) in the Error, NavigateToValidate and Idle paths.
            setFragmentWindowFlags(true)
            viewModel.submitPassword(document, passwordText)
        }
    }

    private fun navigateToValidatePassword() {
        // Clears the window flags set on submit before leaving the screen.
        setFragmentWindowFlags(false)
        findNavController().navigateSafely(
            ActionCreatePassword4DigitsFragmentToInsertPasswordFragment(
                document
            )
        )
    }

    /**
     * Returns the observer that it registers on isFormValid. passwordPair supplies the password
     * error as first and the confirmation error as second, and null clears a field's error.
     */
    private fun subscribe(): Observer<Boolean> = with(binding) {
        viewModel.passwordPair.observe(viewLifecycleOwner) {
            password.error = it.first
            passwordConfirmation.error = it.second
        }

        Observer<Boolean> {
            buttonNextScreen.setButtonEnabled(it)
        }.apply { viewModel.isFormValid.observe(viewLifecycleOwner, this) }
    }

    /**
     * Stores the current form under KEY_STATE_PASSWORD_CONFIRMATION_FORM so the view model can
     * restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.savedStateHandle[KEY_STATE_PASSWORD_CONFIRMATION_FORM] =
            viewModel.formState.value
    }
}

const val KEY_STATE_PASSWORD_CONFIRMATION_FORM = "PasswordConfirmationFormState"
