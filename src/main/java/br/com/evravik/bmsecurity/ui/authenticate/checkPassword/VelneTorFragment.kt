/*
 * Shows a screen that asks for a four-digit password spread over four single-character fields,
 * sends the joined code to the injected PasswordViewModel for validation, and reacts to the
 * resulting ValidationState. onCreate copies the navigation argument into the view model,
 * onCreateView builds the binding by looking up each child view, configureBindings wires the
 * listeners, and render turns each state into a button spinner, an error message with the screen
 * unlocked, or an exit from the host activity. The binding is lateinit, so every member that reads
 * it needs onCreateView to have run first.
 */
package br.com.evravik.bmsecurity.ui.authenticate.checkPassword

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import app.security.password.ActionVelneTorFragmentToNavForgotPassword
import app.security.password.VelneTorFragmentArgs
import app.security.password.PasswordViewModel
import app.security.password.validatePasswordAction
import app.security.password.ValidationState

import databinding.CheckPassword4DigitsBinding

import br.com.evravik.bmanalytics.core.BMAnalyticsLogEvents
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMButtonProgress
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.custom.BMEditTextErrorState
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.lockScreen
import br.com.evravik.bmcommons.extensions.messageHasError
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.setOnBackPressed
import br.com.evravik.bmcommons.extensions.setOnSingleClickListener
import br.com.evravik.bmcommons.extensions.setBoldSpannable
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.di.BMSecurityInitializer
import br.com.evravik.bmsecurity.ui.BMSecurityActivity

import org.koin.android.ext.android.inject

import app.auth.PasswordInputWatcher

class VelneTorFragment : SingleStateFragment<ValidationState, BMSecurityInitializer>(BMSecurityInitializer::class.java) {

    override val viewModel: PasswordViewModel by inject()
    private val args: VelneTorFragmentArgs by navArgs()
    private lateinit var binding: CheckPassword4DigitsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The document is stored on the view model here so the forgot-password navigation can read
        // it back later.
        viewModel.document = args.document
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bm_security_fragment_check_password_4_digits, container, false)
        // Bind every required child view; missingId holds the id of the first one not found
        var missingId = R.id.btn_forgot_password
        val btnForgotPassword = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (btnForgotPassword != null) {
            missingId = R.id.button_access
            val buttonAccess = ViewBindings.findChildViewById<BMButtonProgress>(view, missingId)
            if (buttonAccess != null) {
                missingId = R.id.insideConstraint
                // This view is only checked for presence and is not passed into the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                    missingId = R.id.passwordInputFour
                    val passwordInputFour = ViewBindings.findChildViewById<BMEditTextErrorState>(view, missingId)
                    if (passwordInputFour != null) {
                        missingId = R.id.passwordInputOne
                        val passwordInputOne = ViewBindings.findChildViewById<BMEditTextErrorState>(view, missingId)
                        if (passwordInputOne != null) {
                            missingId = R.id.passwordInputThree
                            val passwordInputThree = ViewBindings.findChildViewById<BMEditTextErrorState>(view, missingId)
                            if (passwordInputThree != null) {
                                missingId = R.id.passwordInputTwo
                                val passwordInputTwo = ViewBindings.findChildViewById<BMEditTextErrorState>(view, missingId)
                                if (passwordInputTwo != null) {
                                    missingId = R.id.title
                                    val title = ViewBindings.findChildViewById<TextView>(view, missingId)
                                    if (title != null) {
                                        missingId = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, missingId)
                                        if (toolbar != null) {
                                            // The cast assumes the layout's root is a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException here.
                                            val root = view as ConstraintLayout
                                            binding = CheckPassword4DigitsBinding(
                                                root,
                                                btnForgotPassword,
                                                buttonAccess,
                                                passwordInputFour,
                                                passwordInputOne,
                                                passwordInputThree,
                                                passwordInputTwo,
                                                title,
                                                toolbar
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. missingId still holds the id of that
        // lookup, so if the title were absent the message would name the title resource rather
        // than a later one such as the toolbar.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each of the three states has its own branch: Loading toggles the button spinner, Error shows
     * the message and unlocks input, and Completed ends the flow through the host activity.
     */
    override fun render(state: ValidationState) {
        when (state) {
            is ValidationState.Loading -> renderLoading(state.loading)
            is ValidationState.Error -> renderError(state.message)
            is ValidationState.Completed -> setResultSuccess()
        }
    }

    override fun configureBindings() {
        // An analytics event is logged each time the bindings are configured.
        with(BMAnalyticsLogEvents) { logEvent("senha_4_digitos_transacoes") }
        // 21 and 30 are fixed character offsets into the label resource, so the bold range must be
        // revised if that text changes.
        binding.title.text =
            resources.getString(R.string.bm_security_password_4_digit_need_label).setBoldSpannable(21, 30)
        // The toolbar's left button and the system back press run the same three steps: hide the
        // keyboard, report to BMSecurity that there is no result, and finish the activity.
        binding.toolbar.leftButtonClick = {
            hideKeyboard()
            BMSecurity.callOnFinishWithNoResults()
            requireActivity().finish()
        }

        setupCodeFields()

        binding.buttonAccess.setButtonClick {
            viewModel.launch { validatePasswordAction(viewModel, code) }
            // The screen stays locked until an Error state calls renderError, which unlocks it; on
            // Completed the activity exits instead.
            lockScreen(true)
            hideKeyboard()
        }
        setOnBackPressed {
            hideKeyboard()
            BMSecurity.callOnFinishWithNoResults()
            requireActivity().finish()
        }
        binding.btnForgotPassword.setOnSingleClickListener {
            // The document set in onCreate is passed on to the forgot-password destination.
            navigator.safeNavigate(ActionVelneTorFragmentToNavForgotPassword(viewModel.document))
        }
    }

    private fun setupCodeFields() {
        // The check counts characters across all four fields together. For example, '1', '2', '3'
        // and an empty fourth field give a length of 3, which keeps the button disabled.
        val updateButtonState = {
            binding.buttonAccess.setButtonEnabled(code.length == 4)
        }

        configureTextChanged(binding.passwordInputOne, updateButtonState)
        configureTextChanged(binding.passwordInputTwo, updateButtonState)
        configureTextChanged(binding.passwordInputThree, updateButtonState)
        configureTextChanged(binding.passwordInputFour, updateButtonState)

        // Called once up front so the button reflects whatever the fields hold before any text
        // changes, for example disabled when they are all empty.
        updateButtonState()
    }

    private fun configureTextChanged(editText: BMEditTextErrorState, callback: () -> Unit) {
        val id = editText.id
        // The watcher receives this field's id, the whole binding and the callback; the callback
        // is what keeps the button state in step with each edit.
        editText.addTextChangedListener(PasswordInputWatcher(id, callback, binding))
        // On delete in an empty field, move focus back to the previous digit
        editText.setOnKeyListener { _, keyCode, _ ->
            val emptyText = editText.text?.isEmpty() ?: false
            if (keyCode == KeyEvent.KEYCODE_DEL && emptyText) {
                previousInputById(id)?.requestFocus()
            }
            // Returning false leaves the key event unconsumed, so the field's own delete handling
            // still runs after the focus move.
            false
        }
    }

    /**
     * The digits are joined in field order One, Two, Three, Four. This is the value sent for
     * validation and measured for the button state.
     */
    private val code: String
        get() = binding.passwordInputOne.text.toString() +
            binding.passwordInputTwo.text +
            binding.passwordInputThree.text.toString() + binding.passwordInputFour.text

    private fun previousInputById(id: Int): BMEditTextErrorState? {
        // The first field maps to null through the else branch, so a delete in an empty first
        // field moves focus nowhere.
        return when (id) {
            R.id.passwordInputTwo -> binding.passwordInputOne
            R.id.passwordInputThree -> binding.passwordInputTwo
            R.id.passwordInputFour -> binding.passwordInputThree
            else -> null
        }
    }

    private fun renderError(message: String) {
        // Unlocking after the message lets the user edit the digits and try again.
        messageHasError(message)
        lockScreen(false)
    }

    private fun renderLoading(isLoading: Boolean) {
        binding.buttonAccess.setLoading(isLoading)
    }

    /**
     * The cast assumes the fragment is hosted by BMSecurityActivity; any other host throws
     * ClassCastException.
     */
    private fun setResultSuccess() {
        (activity as BMSecurityActivity)
            .handleExit(true,false)
    }
}
