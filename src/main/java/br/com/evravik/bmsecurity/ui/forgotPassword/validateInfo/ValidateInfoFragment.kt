/*
 * Collects a CEP and a birth date for forgotten-password recovery and enables the next button only
 * once both look complete. After a confirmed submit and a passed OTP step, it navigates on to
 * setting a new password. Two MutableLiveData flags, written by the text watchers and by
 * setLiveDataValues, are merged through ButtonEnabledCombiner into the button's enabled state. The
 * button launches forgotPasswordFlow with digit-only values, and the view model's states come back
 * through render. Loading locks the screen, Error shows the message, and Success starts
 * BMSecurity.otp, whose callback navigates with the values then in the fields.
 */
package br.com.evravik.bmsecurity.ui.forgotPassword.validateInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.forgotpassword.ActionValidateInfoToNewPassword
import app.forgotpassword.forgotPasswordFlow
import app.forgotpassword.ForgotPasswordState
import app.forgotpassword.ForgotPasswordViewModel
import app.forgotpassword.ValidateInfoFragmentArgs
import app.helpers.textLength
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMButtonProgress
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.combineLatest
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.formattedAsDateRequest
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.lockScreen
import br.com.evravik.bmcommons.extensions.messageHasError
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.setCepMask
import br.com.evravik.bmcommons.extensions.setDateMask
import br.com.evravik.bmcommons.extensions.setOnBackPressed
import br.com.evravik.bmcommons.extensions.validateBirthDate
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.BMSecurity
import databinding.ValidateInfoBinding
import br.com.evravik.bmsecurity.di.BMSecurityInitializer
import br.com.evravik.bmsecurity.models.BMActivityType
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration
import br.com.evravik.bmsecurity.ui.BMSecurityActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import androidx.viewbinding.ViewBindings

internal class ValidateInfoFragment :
    SingleStateFragment<ForgotPasswordState, BMSecurityInitializer>(BMSecurityInitializer::class.java) {

    override val viewModel: ForgotPasswordViewModel by inject()

    private lateinit var binding: ValidateInfoBinding

    private val args: ValidateInfoFragmentArgs by navArgs()

    /**
     * Both flags start false and are internal so the text watchers in this package can write them;
     * the combined value stays false until each is set true.
     */
    internal val isCepFilled = MutableLiveData(false)
    internal val isDateFilled = MutableLiveData(false)

    /**
     * ButtonEnabledCombiner turns any pair except (true, true) into false, e.g. CEP true with date
     * false gives a disabled button.
     */
    private val isEnabledButton: LiveData<Boolean> = combineLatest(isCepFilled, isDateFilled, ButtonEnabledCombiner) as LiveData<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // returns the view itself.
        val view = inflater.inflate(R.layout.bm_security_fragment_validate_info, container, false)
        // Every child view is required; the first missing one is reported by its resource name
        var id = R.id.birthDateLayout
        val birthDateLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id)
        if (birthDateLayout != null) {
            id = R.id.birthDateText
            val birthDateText = ViewBindings.findChildViewById<TextInputEditText>(view, id)
            if (birthDateText != null) {
                id = R.id.button_next_screen
                val buttonNextScreen = ViewBindings.findChildViewById<BMButtonProgress>(view, id)
                if (buttonNextScreen != null) {
                    id = R.id.cepLayout
                    val cepLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id)
                    if (cepLayout != null) {
                        id = R.id.cepText
                        val cepText = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                        if (cepText != null) {
                            id = R.id.constraint_layout
                            // The constraint layout and the two label views must exist, but only
                            // the birth-date, CEP, button and toolbar views go into the binding.
                            if ((ViewBindings.findChildViewById<ConstraintLayout>(view, id)) != null) {
                                id = R.id.personal_data_label
                                if ((ViewBindings.findChildViewById<TextView>(view, id)) != null) {
                                    id = R.id.personal_data_title
                                    if ((ViewBindings.findChildViewById<TextView>(view, id)) != null) {
                                        id = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id)
                                        if (toolbar != null) {
                                            // The inflated root must itself be a ConstraintLayout,
                                            // or this cast throws a ClassCastException.
                                            binding = ValidateInfoBinding(
                                                view as ConstraintLayout,
                                                birthDateLayout,
                                                birthDateText,
                                                buttonNextScreen,
                                                cepLayout,
                                                cepText,
                                                toolbar
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID tried, so the message names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reads the fields when called, not when the button was pressed. The birth date is stripped to
     * digits and reformatted, the CEP is sent as digits only, and args.document passes through
     * unchanged.
     */
    private fun navigateNewPassword() {
        navigator.safeNavigate(
            ActionValidateInfoToNewPassword(
                args.document,
                binding.birthDateText.text.toString().onlyNumbers().formattedAsDateRequest(),
                binding.cepText.text.toString().onlyNumbers()
            )
        )
    }

    override fun render(state: ForgotPasswordState) {
        // Each of the three state types maps to one rendering path.
        when (state) {
            is ForgotPasswordState.Success -> renderSuccess()
            is ForgotPasswordState.Error -> messageHasError(state.message)
            is ForgotPasswordState.Loading -> renderLoading(state.loading)
        }
    }

    /**
     * The screen lock and the button's progress share one flag, so they always switch together.
     */
    private fun renderLoading(loading: Boolean) {
        lockScreen(loading)
        binding.buttonNextScreen.setLoading(loading)
    }

    private fun renderSuccess() {
        // Success does not navigate directly; it first runs the OTP step, and only its completion
        // callback moves on.
        val string = resources.getString(br.com.evravik.bmcommons.R.string.bm_commons_forgot_password)
        BMSecurity.otp(
            requireContext(),
            lifecycleScope,
            OTPType.ForgotPassword.Channels,
            "reset_four_digits",
            ToolbarConfiguration(2, 4, string),
            {
                // Reset to AUTHENTICATE before leaving, matching the value fetch sets.
                BMSecurityActivity.activityType = BMActivityType.AUTHENTICATE
                navigateNewPassword()
            }
        )
    }

    private fun setButton() {
        // Uses the same digit cleaning as navigateNewPassword; the outcome comes back only as
        // states through render.
        binding.buttonNextScreen.setButtonClick {
            hideKeyboard()
            val forgotPasswordViewModel = viewModel
            val cep = binding.cepText.text.toString().onlyNumbers()
            val birthdate = binding.birthDateText.text.toString().onlyNumbers().formattedAsDateRequest()
            forgotPasswordViewModel.launch { forgotPasswordFlow(cep, birthdate, forgotPasswordViewModel) }
        }
        binding.toolbar.leftButtonClick = {
            hideKeyboard()
            requireActivity().onBackPressed()
        }

        // The hint changes only for a document with exactly 11 digits once non-digits are removed;
        // otherwise the layout's own hint stays.
        if (args.document.onlyNumbers().length == 11) {
            binding.birthDateLayout.setHint(R.string.bm_security_birth_date_label)
        }

        // Requires the host activity to be a BMSecurityActivity. The handler jumps to the
        // authenticate graph only when the current destination is in stopPopFragments.
        setOnBackPressed {
            val securityActivity = activity as BMSecurityActivity
            if (securityActivity.stopPopFragments.contains(securityActivity.navController.currentDestination?.id)) {
                securityActivity.navController.navigate(BMSecurityActivity.navAuthenticateGraphId, securityActivity.extras)
            }
        }
    }

    private fun setErrorEditText() {
        // On losing focus, a birth date under 10 characters, e.g. 8, gets the generic "complete"
        // error. A full-length date keeps whatever error the watcher set.
        binding.birthDateText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not() && binding.birthDateText.textLength() < 10) {
                binding.birthDateLayout.error =
                    resources.getString(R.string.bm_security_error_default_complete)
            }
        }

        // This focus listener is the only place the CEP error is set. Leaving the field with any
        // length other than 9 shows it, and exactly 9 clears it.
        binding.cepText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                if (binding.cepText.textLength() == 9) {
                    binding.cepLayout.error = null
                } else {
                    binding.cepLayout.error =
                        resources.getString(R.string.bm_security_error_default_complete)
                }
            }
        }
    }

    /**
     * Brings the flags in line with whatever text the fields hold when bindings are configured,
     * since the watchers react only to later edits. Unlike the watcher, a blank birth date leaves
     * isDateFilled untouched.
     */
    private fun setLiveDataValues() {
        if (binding.birthDateText.text?.isNotBlank() == true) {
            if (binding.birthDateText.text?.length == 10) {
                if (binding.birthDateText.text?.validateBirthDate() == true) {
                    isDateFilled.value = true
                    binding.birthDateLayout.error = null
                } else {
                    binding.birthDateLayout.error =
                        resources.getString(R.string.bm_security_error_birth_date)
                    isDateFilled.value = false
                }
            } else {
                isDateFilled.value = false
            }
        }

        // Null text compares unequal to 9, so an empty CEP field yields false.
        isCepFilled.value = binding.cepText.text?.length == 9
    }

    /**
     * The 9- and 10-character checks elsewhere count the field's raw text, any mask characters
     * included. Digits are extracted only when values are sent.
     */
    private fun setMask() {
        binding.cepText.setCepMask()
        binding.birthDateText.setDateMask()
    }

    private fun setObservers() {
        binding.cepText.addTextChangedListener(CepTextWatcher(binding, this))
        binding.birthDateText.addTextChangedListener(
            BirthDateTextWatcher(
                binding,
                this
            )
        )

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Each flag
        // change, including those from setLiveDataValues, reaches the button.
        isEnabledButton.observe(viewLifecycleOwner) { enable ->
            binding.buttonNextScreen.setButtonEnabled(enable)
        }
    }

    /**
     * Watchers and the button observer are attached before setLiveDataValues runs, so the initial
     * flag values already reach the button.
     */
    override fun configureBindings() {
        setMask()
        setObservers()
        setErrorEditText()
        setLiveDataValues()
        setButton()
    }

    override fun fetch() {
        // The base fetch runs first, then the activity type is set to AUTHENTICATE.
        super.fetch()
        BMSecurityActivity.activityType = BMActivityType.AUTHENTICATE
    }

}
