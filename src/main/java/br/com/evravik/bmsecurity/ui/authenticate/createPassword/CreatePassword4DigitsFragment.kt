/*
 * Collects a new 4-digit password and its confirmation, pushing each edit into the view model's
 * confirmationState and reflecting its errorState and validity back onto the input layouts and
 * next button. onCreate copies the navigation document into the view model, and onCreateView
 * builds the binding by hand. configureBindings wires listeners before observers, and both read
 * the binding, so they need the view to exist first. render maps Loading, Error and Success
 * states, and Success navigates to the check screen carrying the same document.
 */
package br.com.evravik.bmsecurity.ui.authenticate.createPassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMButtonProgress
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.lockScreen
import br.com.evravik.bmcommons.extensions.messageHasError
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.setOnBackPressed
import br.com.evravik.bmcommons.extensions.setOnLostFocus
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.di.BMSecurityInitializer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.createpassword.ActionCreatePassword4DigitsToCheck
import app.createpassword.CreatePassword4DigitsFragmentArgs
import app.createpassword.createPasswordCoroutine
import app.createpassword.CreatePasswordViewModel
import app.createpassword.PasswordViewState
import databinding.CreatePassword4DigitsBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

class CreatePassword4DigitsFragment :
    SingleStateFragment<PasswordViewState, BMSecurityInitializer>(BMSecurityInitializer::class.java) {
    /**
     * Assigned only in onCreateView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CreatePassword4DigitsBinding

    // Resolved through Koin with an empty state bundle, falling back to the default creation extras
    @OptIn(KoinInternalApi::class)
    override val viewModel: CreatePasswordViewModel by lazy {
        // Lazy, so resolution happens on first use, which is in onCreate; using this fragment's
        // own store ties the view model's lifetime to the fragment.
        val viewModelStore: ViewModelStore = viewModelStore
        val extras: CreationExtras = Bundle().toExtras(this) ?: defaultViewModelCreationExtras
        resolveViewModel(
            CreatePasswordViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    /**
     * Read in onCreate, so the navigation arguments must contain the document by then.
     */
    private val args: CreatePassword4DigitsFragmentArgs by navArgs()

    /**
     * Read fresh on each access rather than cached, so callers always see what is currently typed.
     */
    private val passwordText: String get() = binding.passwordEditText.text.toString()
    private val confirmationText: String get() = binding.confirmationEditText.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any Success state, because navigateToValidatePassword reads the document
        // back from the view model.
        viewModel.document = args.document
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the current form state into the saved-state handle under this key; the value may
        // be null if confirmationState holds none.
        viewModel.savedStateHandle["PasswordConfirmationFormState"] = viewModel.confirmationState.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bm_security_fragment_create_password_4_digits, container, false)
        // Tracks the view currently being looked up, so a failure names it; if
        // password_confirmation is absent, the message reports that resource.
        var id = R.id.button_next_screen
        // Looks up every required child view; stops at the first one that is missing
        run {
            val buttonNextScreen = ViewBindings.findChildViewById<BMButtonProgress>(view, id) ?: return@run
            id = R.id.create_password_label
            // The label and title are only checked for presence and are not kept in the binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.create_password_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.password
            val passwordLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.password_confirmation
            val confirmationLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.password_confirmation_text_input_edit_text
            val confirmationEditText = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = R.id.password_text_input_edit_text
            val passwordEditText = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id) ?: return@run
            // The layout root is cast to ConstraintLayout, so a different root type throws
            // ClassCastException.
            binding = CreatePassword4DigitsBinding(
                view as ConstraintLayout,
                buttonNextScreen,
                passwordLayout,
                confirmationLayout,
                confirmationEditText,
                passwordEditText,
                toolbar
            )
            // A non-local return out of onCreateView from the inline run block, so the throw below
            // runs only when a lookup returned null.
            return binding.root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun configureBindings() {
        // Back press hides the keyboard and finishes the whole activity instead of popping this
        // fragment.
        setOnBackPressed {
            hideKeyboard()
            requireActivity().finish()
        }

        // Listeners are wired before observers, and both need the binding built in onCreateView.
        setViews()
        setObservers()
    }

    override fun render(state: PasswordViewState) {
        when (state) {
            is PasswordViewState.Loading -> {
                // Screen lock and button spinner follow the same flag, so Loading(false) undoes
                // both.
                lockScreen(state.loading)
                binding.buttonNextScreen.setLoading(state.loading)
            }
            is PasswordViewState.Error -> messageHasError(state.message)
            is PasswordViewState.Success -> navigateToValidatePassword()
        }
    }

    private fun navigateToValidatePassword() {
        val document = viewModel.document
        // Passes the document that was set in onCreate on to the check screen.
        val action = ActionCreatePassword4DigitsToCheck(document)

        navigator.safeNavigate(action)
    }

    private fun setObservers() {
        // Local copy captured by the observer lambdas below.
        val binding = binding

        // Destructures the error pair; a null entry clears that layout's error text. Observing
        // with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.errorState.observe(viewLifecycleOwner) { (passwordError, confirmationError) ->
            binding.passwordLayout.error = passwordError
            binding.confirmationLayout.error = confirmationError
        }

        // Validity alone decides whether the next button is enabled.
        viewModel.validity.observe(viewLifecycleOwner) { isValid ->
            binding.buttonNextScreen.setButtonEnabled(isValid)
        }
    }

    private fun setViews() {
        binding.toolbar.rightButtonClick = {
            requireActivity().onBackPressed()
        }

        // Leaving the password field marks the form dirty; if confirmationState holds null, ?.copy
        // leaves it null and nothing is recorded.
        binding.passwordEditText.setOnLostFocus {
            viewModel.confirmationState.value = viewModel.confirmationState.value?.copy(isDirty = true)
        }

        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field through passwordText rather than s; both hold the same text at
                // this point.
                val newPassword = passwordText

                viewModel.confirmationState.value = viewModel.confirmationState.value?.copy(password = newPassword)
            }
        })

        binding.confirmationEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newConfirmation = confirmationText

                // isConfirmationDirty is true only at exactly four characters: typing "12" gives
                // false, "1234" gives true, and deleting back to "123" gives false again.
                viewModel.confirmationState.value = viewModel.confirmationState.value?.copy(
                    confirmation = newConfirmation,
                    isConfirmationDirty = newConfirmation.length == 4
                )
            }
        })

        binding.buttonNextScreen.setButtonClick {
            hideKeyboard()

            // Captured before launching, so edits made after the click do not change the password
            // that is sent.
            val password = passwordText

            // Runs createPasswordCoroutine through the view model's launch with the captured
            // password and the view model itself.
            viewModel.launch { createPasswordCoroutine(password, viewModel) }
        }
    }

    companion object {
        /** Hands each observed value to its function (ObserverCallback's kind 0, as TaggedObserver's kind 1 does inline). */
        @JvmStatic
        fun handleChange(callback: (Any?) -> Unit, value: Any?) = callback(value)
    }
}
