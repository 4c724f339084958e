/*
 * Runs the one-time-code screen that confirms a phone or email change. It builds the view binding
 * by hand, links the code input's resend and next actions to the view model, and renders each
 * ValidateOtpState the view model emits. For phone edits it starts SMS user consent and registers
 * the receiver, then fills the input from the consented message. After a successful validation it
 * either hands the new value back to the profile destination and pops to it, or asks the view
 * model to update the profile, which later emits NavigateSuccessState to open the success screen.
 */
package br.com.dorvolio.ib.profile.validateOtp

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.R
import ui.binding.ConfirmCodeBinding
import app.form.hideKeyboard
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.gms.tasks.Task
import app.ui.support.SmsConsentHost
import app.ui.support.boldSpanFrom
import validateotp.ActionValidateOtpFragmentToEditInfoSuccessFragment
import validateotp.ValidateOtpFragmentArgs

class ValidateOtpFragment : SingleStateFragment<ValidateOtpState>(), SmsConsentHost {

    /**
     * Assigned only in onCreateView, so every later method depends on that having run first;
     * earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ConfirmCodeBinding
    override lateinit var task: Task<Void>
    private val args: ValidateOtpFragmentArgs by navArgs()
    /**
     * Created on first access and then reused for the fragment's lifetime.
     */
    override val smsReceiver: BroadcastReceiver by lazy {
        SmsConsentHost.SmsConsent.createSmsReceiver(this)
    }

    override val viewModel: EditProfileOtpController by viewModel()

    override fun render(state: ValidateOtpState) {
        // IdleState reaches the else branch and leaves the screen unchanged.
        when (state) {
            is ValidateOtpState.ValidateSuccessState -> renderSuccessValidate()
            is ValidateOtpState.NavigateSuccessState -> navigateSuccess()
            is ValidateOtpState.ErrorState -> renderError(state.message)
            is ValidateOtpState.LoadingState -> renderLoading(state.loading)
            is ValidateOtpState.ResendLoadingState -> renderLoadingResend(state.resendLoading)
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_validate_otp, container, false)
        // Binds the required child views; the id of the first missing one is reported
        var id = R.id.confirm_sms_email_code
        val confirmSmsEmailCode = ViewBindings.findChildViewById<ConfirmSmsEmailCode>(view, id)
        if (confirmSmsEmailCode != null) {
            id = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
            if (progress != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                if (toolbar != null) {
                    // The cast requires the layout root to be a ConstraintLayout; any other root
                    // throws ClassCastException.
                    binding = ConfirmCodeBinding(view as ConstraintLayout, confirmSmsEmailCode, progress, toolbar)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only phone edits use SMS consent, so email edits ignore activity results here.
        if (args.editType == EditAction.PHONE) {
            SmsConsentHost.SmsConsent.handleSmsConsentResult(this, requestCode, resultCode, data) {
                // The code is taken as the last six characters of the received message; a shorter
                // message is taken whole.
                setToken(it.takeLast(6))
            }
        }
    }

    /**
     * PHONE selects the SMS setup, and every other editType falls to the email setup.
     */
    override fun configureBindings() {
        super.configureBindings()
        if (args.editType == EditAction.PHONE) {
            createViewSms()
        } else {
            createViewEmail()
        }
    }

    private fun createViewSms(): ConfirmSmsEmailCode {
        // Consent is started and the receiver registered before the input's handlers are wired, so
        // an incoming message can fill the code early.
        SmsConsentHost.SmsConsent.startSmsConsent(this, this)
        SmsConsentHost.SmsConsent.registerSmsReceiver(this, this)
        binding.toolbar.setBackButtonClick {
            hideKeyboard()
            requireActivity().onBackPressed()
        }
        binding.toolbar.updateProgress(2)
        binding.codeInput.setSubTitle(setText(getString(R.string.verify_text_sms), false))
        return binding.codeInput.apply {
            // Resending targets the same args.data and editType that the screen was opened with.
            resendButton = { viewModel.sendOtp(args.editType, args.data) }
            nextButton = {
                hideKeyboard()
                viewModel.validateOtp(code, args.data, args.editType)
            }
        }
    }

    private fun createViewEmail(): ConfirmSmsEmailCode {
        binding.toolbar.setBackButtonClick {
            hideKeyboard()
            requireActivity().onBackPressed()
        }
        binding.toolbar.updateProgress(2)
        binding.codeInput.setSubTitle(
            setText(
                binding.codeInput.context.getString(
                    R.string.confirm_the_verification_code_that_was_sent_to_your_email
                ), true
            )
        )
        return binding.codeInput.apply {
            resendButton = { viewModel.sendOtp(args.editType, args.data) }
            nextButton = {
                hideKeyboard()
                viewModel.validateOtp(code, args.data, args.editType)
            }
        }
    }

    private fun navigateSuccess() {
        findNavController().navigateSafely(
            ActionValidateOtpFragmentToEditInfoSuccessFragment(
                args.editType, false
            )
        )
    }

    private fun renderError(message: String) {
        showErrorDialog(message)
        AppsFlyerCacheStore.setStatusFailure(this.requireContext(), message, AnalyticsEvent.SETTINGS_PROFILE)
    }

    private fun renderLoading(loading: Boolean) {
        // The input's spinner and the window flags switch together, so they cannot get out of
        // step.
        if (loading) binding.codeInput.setLoanding()
        else binding.codeInput.clearLoanding()
        setFragmentWindowFlags(loading)
    }

    private fun renderLoadingResend(resendLoading: Boolean) {
        // Resend progress uses the separate progress bar and leaves the code input's loading state
        // unchanged.
        binding.progressIndicator.visibility = if (resendLoading) View.VISIBLE else View.GONE
        setFragmentWindowFlags(resendLoading)
    }

    @SuppressLint("RestrictedApi")
    private fun renderSuccessValidate() {
        // When a registration update is required, the fragment records which field was confirmed
        // and returns the value to the profile screen through its savedStateHandle. It does not
        // call the profile update in this case.
        if (args.requiredRegistrationUpdate) {
            if (args.editType == EditAction.EMAIL){
                AppsFlyerCacheStore.putValue(this.requireContext(), AnalyticsEvent.REGISTRATION_UPDATE , "E-mail",true)
            } else if (args.editType == EditAction.PHONE){
                AppsFlyerCacheStore.putValue(this.requireContext(), AnalyticsEvent.REGISTRATION_UPDATE , "Celular",true)
            }
            // backstack
            findNavController().currentBackStack.value
                .firstOrNull { it.destination.id == R.id.profileFragment }
                ?.savedStateHandle
                ?.set(args.editType.key, args.data)
            findNavController().popBackStack(R.id.profileFragment, false)
            return
        }
        // The result of the profile update reaches this fragment later as new states, such as
        // NavigateSuccessState or ErrorState.
        viewModel.launch { viewModel.updateProfileCoroutine(args.editType, args.data) }
    }

    private fun setText(text: String, isEmail: Boolean): SpannableString {
        // The subtitle text and args.data are joined with a space, for example "abc" and "x" give
        // "abc x". boldSpanFrom then gets 65 for the email text and 52 for the SMS text.
        return if (isEmail) (text + " " + args.data).boldSpanFrom(65)
        else (text + " " + args.data).boldSpanFrom(52)
    }

    private fun setToken(code: String) {
        try {
            // If setting the code throws, the stack trace is printed and the input keeps its
            // previous code.
            binding.codeInput.code = code
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
