/*
 * Runs an SMS code confirmation step in a sign-up flow. On resume it fetches contact channels if
 * the activity-scoped shared view model has none. A successful channel result stores them,
 * refreshes the subtitle and at once dispatches an OTP send. The code is typed or filled in by the
 * SMS consent receiver, and the confirm button dispatches validation; success logs an analytics
 * event, saves an optional UUID and navigates to password creation. Every server outcome arrives
 * as a ConfirmCodeUiState through render, and a 30-second countdown gates the resend button.
 */
package br.com.dorvolio.ib.signup.maxima.ui.confirm_code

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import br.com.dorvolio.ib.commons.models.ChannelsRequest
import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentSignupConfirmCodeNonAccountBinding
import app.form.hideKeyboard
import app.form.sanitize
import app.form.setActivityWindowFlags
import app.form.setColoredBoldText
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.analytics2.AnalyticsHelper
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferencesManager
import viewmodel.ApplicationViewModel
import app.state2.ConfirmCodeUiState
import app.state2.ConfirmCodeViewModel
import app.state2.ScreenState
import app.state3.StateHolder
import app.ui.support.SmsConsentHost
import app.ui.support.boldSpanFrom
import com.google.android.gms.tasks.Task

class SignUpConfirmCodeNonAccountFragment :
    MVIFragment<ConfirmCodeUiState>(),
    SmsConsentHost, AnalyticsHelper {

    private val binding by viewBinding(FragmentSignupConfirmCodeNonAccountBinding::bind)

    private val viewModel: ConfirmCodeViewModel by viewModel()

    /**
     * Assigned only in setCount, which onViewCreated runs, and cancelled in onDestroy; each resend
     * assigns a new running timer to this field.
     */
    private lateinit var countDownTimer: CountDownTimer

    private val appNavigator: IAppNavigator by inject()

    /**
     * Scoped to the activity, so the phone, the channel list and the preferences outlive this
     * fragment, and a non-empty channel list stops the fetch on later resumes.
     */
    private val sharedSignUpMaximaViewModel: ApplicationViewModel by activityViewModel()

    override lateinit var task: Task<Void>

    /**
     * Hands the view model to the base class as the holder of the states that reach render.
     */
    override fun getUiStateMachine(): StateHolder<ConfirmCodeUiState> = viewModel

    /**
     * Built lazily on first access, with this fragment passed as the host.
     */
    override val smsReceiver: BroadcastReceiver by lazy { SmsConsentHost.SmsConsent.createSmsReceiver(this) }

    private val navigator: NavController
        get() = findNavController()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signup_confirm_code_non_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configView()
        setListeners()
        setObservers()
        // setCount has to run during view creation so that countDownTimer is initialized before
        // onDestroy cancels it.
        setCount()
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        setFragmentWindowFlags(false)
        // Runs on every resume, but dispatches a request only while the shared channel list is
        // still empty.
        requestChannelsForFetchPhoneNumber()
    }

    override fun render(state: ConfirmCodeUiState) {
        // Any ScreenState not listed here leaves the screen as it is.
        when (state.screenState) {
            is ScreenState.Loading -> renderLoading()
            is ScreenState.LoadingSend -> renderLoadingSend()
            is ScreenState.SuccessChannels -> renderSuccessChannels(state)
            is ScreenState.ErrorChannels -> renderErrorChannels(state)
            is ScreenState.SuccessSendOtp -> renderSuccessSendOtp(state)
            is ScreenState.ErrorSendOtp -> renderErrorSendOtp(state)
            is ScreenState.SuccessValidateOtp -> renderSuccessValidateOtp(state)
            is ScreenState.ErrorValidateOtp -> renderErrorValidateOtp(state)
            else -> Unit
        }
    }

    private fun configView() {
        setSubtitleWithPhone()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    private fun renderLoading() {
        showLoading()
    }

    private fun renderLoadingSend() {
        showLoadingSend()
    }

    private fun hideLoading() {
        requireActivity().setActivityWindowFlags(false)
        // Restores the form that showLoading hid; hideLoadingSend below touches only the progress
        // bar because showLoadingSend never hid the form.
        binding.apply {
            layout.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    private fun hideLoadingSend() {
        requireActivity().setActivityWindowFlags(false)
        binding.apply {
            progressBar.visibility = View.GONE
        }
    }

    private fun renderErrorChannels(state: ConfirmCodeUiState) {
        hideLoading()
        // An empty message selects the generic unavailable dialog. Both branches close the whole
        // task with finishAffinity before the navigator opens its default destination, so the flow
        // ends when channels cannot be loaded.
        if (state.errorMessage.isEmpty()) {
            showServiceUnavailable {
                requireActivity().finishAffinity()
                appNavigator.navigateDefault(requireActivity())
            }
        } else {
            showErrorDialog(state.errorMessage, getString(R.string.text_attention)) {
                requireActivity().finishAffinity()
                appNavigator.navigateDefault(requireActivity())
            }
        }
    }

    private fun renderErrorSendOtp(state: ConfirmCodeUiState) {

        hideLoadingSend()
        // Unlike a channel error, a failed send keeps the user on this screen, where resend
        // remains available after the countdown.
        if (state.errorMessage.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(state.errorMessage, getString(R.string.text_attention))
        }
    }

    private fun renderErrorValidateOtp(state: ConfirmCodeUiState) {

        hideLoading()
        if (state.errorMessage.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(state.errorMessage, getString(R.string.text_attention))
        }
    }

    private fun renderSuccessChannels(state: ConfirmCodeUiState) {

        hideLoading()

        state.channels?.let { channels ->
            sharedSignUpMaximaViewModel.channels = channels

            if (sharedSignUpMaximaViewModel.channels
                    .isNotEmpty()
            ) {
                // The first channel is saved under "email" and the second, if present, under
                // "sms". With a single channel, "sms" is not written and any value stored earlier
                // stays.
                sharedSignUpMaximaViewModel.preferences.put("email", sharedSignUpMaximaViewModel.channels
                    .first())
                sharedSignUpMaximaViewModel.channels.getOrNull(1)?.let { sms ->
                    sharedSignUpMaximaViewModel.preferences.put("sms", sms)
                }
            }

            // Called again because the "sms" entry may only exist now, which replaces the empty
            // suffix shown by configView.
            setSubtitleWithPhone()

            val request = OtpSendRequest(
                cpfCnpj = sharedSignUpMaximaViewModel.phone.sanitize(),
                type = getString(R.string.sms),
                flow = "signup"
            )

            // The first code is sent automatically once channels arrive; the resend button only
            // repeats this request.
            viewModel.dispatch(ConfirmCodeEvent.SendOTP(request))
        } ?: run {
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        }
    }

    private fun renderSuccessSendOtp(state: ConfirmCodeUiState) {

        hideLoadingSend()

        // A null response body is treated as an error even though the state reports success.
        state.sendOtpResponse?.let { response ->
            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
        } ?: run {
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        }
    }

    private fun renderSuccessValidateOtp(state: ConfirmCodeUiState) {

        hideLoading()

        state.validateOtpResponse?.let { response ->

            setEvents()

            // The UUID is stored only when the response carries one; otherwise the earlier stored
            // value is kept.
            response.uuid?.let { uuid ->
                PreferencesManager.put("UUID_NOTIFICATION", uuid)
            }

            navigator.navigate(
                ActionOnlyNavDirections(
                    R.id.action_signUpConfirmCodeFragment_to_createPasswordFragment
                )
            )

        } ?: run {
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        }
    }

    private fun requestChannelsForFetchPhoneNumber() {
        // For example, on a first resume the list is empty, so GetChannels is sent; after
        // renderSuccessChannels fills the list, returning to this screen sends nothing.
        if (sharedSignUpMaximaViewModel.channels.isEmpty()) {
            viewModel.dispatch(
                ConfirmCodeEvent.GetChannels(
                    channelsRequest = ChannelsRequest(cpfCnpj = sharedSignUpMaximaViewModel.phone.sanitize())
                )
            )
        }
    }

    private fun setCount() {

        binding.apply {

            buttonResend.isEnabled = false
            buttonResend.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_5))

            // A 30000 ms timer ticking every 1000 ms. onTick truncates by integer division, so
            // 29999 ms shows 29 seconds, and onFinish re-enables resend and restores its color.
            countDownTimer = object : CountDownTimer(30000, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    val seconds = millisUntilFinished / 1000
                    val text = String.format(getString(R.string.resend_code_instruction), seconds.toString())
                    // The seconds value is passed as a string into the format resource before
                    // styling.
                    textResendCode.setColoredBoldText(40, text, R.color.color_blue_02)
                }

                override fun onFinish() {
                    buttonResend.isEnabled = true
                    buttonResend.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.color_blue_02)
                    )
                }
            }.start()
        }
    }

    private fun setEvents() {

        logEvent(
            this,
            "signup_validar_otp",
            bundleOf(
                getString(R.string.tipo_cliente) to getString(R.string.maxima),
                getString(R.string.tipo) to getString(R.string.sms)
            )
        )
    }

    private fun setListeners() {
        with(binding) {
            toolbar.setBackButtonClick {

                hideKeyboard()
                // Passing true here reverses the false set in onResume, so the flags are reset
                // before leaving by the back button.
                setFragmentWindowFlags(true)

                navigator.navigateUp()
            }

            // Consent is started before the receiver is registered, and both use this fragment as
            // host and context.
            SmsConsentHost.SmsConsent.startSmsConsent(this@SignUpConfirmCodeNonAccountFragment, this@SignUpConfirmCodeNonAccountFragment)

            SmsConsentHost.SmsConsent.registerSmsReceiver(this@SignUpConfirmCodeNonAccountFragment, this@SignUpConfirmCodeNonAccountFragment)

            buttonResend.setOnClickAction {

                // Restarting the countdown disables the button again before the new send, so it
                // cannot be pressed repeatedly during the wait.
                setCount()

                val request = OtpSendRequest(
                    cpfCnpj = sharedSignUpMaximaViewModel.phone.sanitize(),
                    type = getString(R.string.sms),
                    flow = "signup"
                )

                viewModel.dispatch(ConfirmCodeEvent.SendOTP(request))
            }

            // The button is enabled only through the otpInput observer in setObservers, so
            // validation is sent with whatever code otpInput returns at click time.
            progressButton.setOnSingleClickListener {
                hideKeyboard()

                val request = OtpValidateRequest(
                    cpfCnpj = sharedSignUpMaximaViewModel.phone.sanitize(),
                    code = otpInput.getCode(),
                    type = getString(R.string.sms),
                    flow = "signup"
                )

                viewModel.dispatch(ConfirmCodeEvent.ValidateOTP(request))

            }
        }
    }

    private fun setObservers() {
        binding.apply {
            // Observed with the view lifecycle owner, so the observer stops when the view is
            // destroyed even though the fragment may live on.
            otpInput.isTextComplete
                .observe(viewLifecycleOwner) { isComplete ->
                    progressButton.setButtonEnabled(isComplete)
                }
        }
    }

    private fun showLoading() {
        // Full loading hides the whole form. showLoadingSend keeps the form visible and only adds
        // the progress bar, so the user still sees the entered code while a send is in progress.
        requireActivity().setActivityWindowFlags(true)
        binding.apply {
            layout.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun showLoadingSend() {
        requireActivity().setActivityWindowFlags(true)
        binding.apply {
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun setSubtitleWithPhone() {
        try {
            binding.apply {
                // When no "sms" entry exists, the fallback ChannelsResponse with empty fields
                // makes the subtitle end with the instruction text and a trailing space.
                subtitleText.text = "${getString(R.string.verify_text_sms_2)} ${
                        (sharedSignUpMaximaViewModel
                            .preferences
                            .get(
                                "sms",
                                ChannelsResponse::class.java
                            ) ?: ChannelsResponse("", "")).value
                    }".boldSpanFrom(33)
            }
        } catch (e: Exception) {
            // A failure while reading preferences or binding is only printed, and the subtitle
            // keeps its previous text.
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SmsConsentHost.SmsConsent.handleSmsConsentResult(
            this,
            requestCode,
            resultCode,
            data
        ) { message ->
            // The verification code is the last six characters of the SMS
            val property = message.takeLast(6)
            // takeLast returns the whole message when it is shorter than six characters. The
            // result is passed to setToken, which writes it into the OTP input.
            setToken(property)
        }
    }

    private fun setToken(codeCrypto: String) {
        try {
            binding.apply {
                otpInput.setCode(codeCrypto)
            }
        } catch (e: Exception) {
            // A failure here is only printed, leaving the input empty for manual entry.
            e.printStackTrace()
        }
    }
}
