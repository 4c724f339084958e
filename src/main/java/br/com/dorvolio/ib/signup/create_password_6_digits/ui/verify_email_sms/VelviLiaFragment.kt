/*
 * Drives the SMS code-entry step of signup. It shows a masked phone number, runs a 60-second
 * countdown before the resend button unlocks, and dispatches send and validate actions to
 * VelviLiaReducer. The reducer's VelviLiaState comes back through render, which chooses a handler
 * by stateType; the handlers toggle the resend spinner or the confirm button's loading state and
 * show dialogs. Document and phone numbers come from the activity-scoped UserValidationViewModel,
 * shared with the other signup screens. The SMS consent receiver is started and registered in
 * setView and unregistered in onDestroyView, and onActivityResult puts a consented message's code
 * into the OTP input.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.analytics2.logEventWithBundle
import app.form.hideKeyboard
import app.form.sanitize
import app.form.setActivityWindowFlags
import app.form.setColoredBoldText
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import app.prefs.PreferencesManager
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.ui.support.SmsConsentHost
import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsRequest
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentSignupConfirmCodeNonAccountBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.gms.tasks.Task
import user.validation.UserValidationViewModel
import velvilia.VelviLiaReducer
import velvilia.VelviLiaState
import velvilia.VelviLiaStateType

class VelviLiaFragment : MVIFragment<VelviLiaState>(), SmsConsentHost {

  /**
   * Holds the resend countdown so onDestroyView can cancel it; each setCount call assigns a new
   * timer here.
   */
  private var countDownTimer: CountDownTimer? = null
  override lateinit var task: Task<Void>

  private val binding by viewBinding(FragmentSignupConfirmCodeNonAccountBinding::bind)

  private val viewModel by viewModel<VelviLiaReducer>()
  private val sharedViewModel by activityViewModel<UserValidationViewModel>()
  /**
   * Built lazily on first access, then the same receiver instance is kept for the fragment's
   * lifetime.
   */
  override val smsReceiver: BroadcastReceiver by lazy { SmsConsentHost.SmsConsent.createSmsReceiver(this) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_signup_confirm_code_non_account, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Unregistering pairs with the registration in setView. Cancelling the timer stops ticks that
    // would otherwise write to binding views after this view is destroyed.
    SmsConsentHost.SmsConsent.unregisterSmsReceiver(this, this)
    countDownTimer?.cancel()
  }

  override fun onResume() {
    super.onResume()
    hideKeyboard()
    setFragmentWindowFlags(false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // setCount runs last, so its ticks replace the resend text that setView has just set.
    setListener()
    setView()
    setObservers()
    setCount()
  }

  override fun render(state: VelviLiaState) {
    // Any state type not listed here, including the else branch, leaves the screen unchanged.
    when (state.stateType) {
      is VelviLiaStateType.Loading -> renderLoading()
      is VelviLiaStateType.LoadStateResend -> renderLoadStateResend()
      is VelviLiaStateType.SuccessSendOtp -> renderSuccessSendOtp(state)
      is VelviLiaStateType.ErrorSendOtp -> renderErrorSendOtp(state)
      is VelviLiaStateType.SuccessValidateOtp -> renderSuccessValidateOtp(state)
      is VelviLiaStateType.ErrorValidateOtp -> renderErrorValidateOtp(state)
      else -> {}
    }
  }

  /**
   * Stops the resend spinner. A present response shows the resend-success text through the dialog
   * helper, and a null response shows a generic error with an attention title.
   */
  private fun renderSuccessSendOtp(state: VelviLiaState) {
    hideProgress()
    state.otpSendResponse?.let {
      showErrorDialog(getString(R.string.token_resend_success))
    } ?: let {
      showErrorDialog(getString(R.string.error), getString(R.string.text_attention))
    }
  }

  private fun renderErrorSendOtp(state: VelviLiaState) {
    hideProgress()
    // An empty server message falls back to the default service-unavailable dialog instead of an
    // empty dialog.
    if (state.message.isEmpty()) showDefaultServiceUnavailable()
    else showErrorDialog(state.message, getString(R.string.text_attention))
  }

  /**
   * With a null response, the user stays on this screen with an error dialog. Otherwise, a
   * non-null uuid is saved under "UUID_NOTIFICATION", the validation is logged, the onboarding
   * event is updated, and navigation moves to personal data.
   */
  private fun renderSuccessValidateOtp(state: VelviLiaState) {
    hideLoading()
    state.otpValidateResponse?.let {
      it.uuid?.let { uuid ->
        PreferencesManager.instance.put(
          "UUID_NOTIFICATION",
          uuid
        )
      }
      logEventWithBundle(
        "signup_validar_otp",
        bundleOf(
          getString(R.string.tipo_cliente) to getString(R.string.novaconta),
          getString(R.string.tipo) to getString(R.string.sms)
        )
      )
      // The "Celular" value is written before clearStatus runs on the same ONBOARDING event, and
      // that order is kept here.
      AppsFlyerCacheStore.instance.putValue(requireContext(), AnalyticsEvent.ONBOARDING, "Celular", true)
      AppsFlyerCacheStore.instance.clearStatus(requireContext(), AnalyticsEvent.ONBOARDING)
      findNavController().navigate(
        ActionOnlyNavDirections(R.id.action_velviLiaFragment_to_personalData2Fragment)
      )
    } ?: let {
      showErrorDialog(getString(R.string.error), getString(R.string.text_attention))
      return
    }

  }

  private fun renderErrorValidateOtp(state: VelviLiaState) {
    hideLoading()
    if (state.message.isEmpty()) showDefaultServiceUnavailable()
    else showErrorDialog(state.message, getString(R.string.text_attention))
  }

  private fun renderLoading() {
    showLoading()
  }

  private fun renderLoadStateResend() {
    // Blanks the resend label and shows its spinner while the request runs; hideProgress reverses
    // both and resets the window flags to false.
    requireActivity().setActivityWindowFlags(true)
    binding.buttonResend.text = ""
    binding.progressButtonResend.isVisible = true
  }

  private fun hideProgress() {
    requireActivity().setActivityWindowFlags(false)
    binding.buttonResend.text = getString(R.string.label_resend)
    binding.progressButtonResend.isVisible = false
  }

  private fun setCount() {
    with(binding) {
      buttonResend.isEnabled = false
      buttonResend.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_5))
      // Runs for 60000 ms with 1000 ms ticks. For example, millisUntilFinished 42500 shows 42,
      // because integer division drops the remainder.
      countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
          // context?.run skips the update when the fragment is no longer attached.
          this@VelviLiaFragment.context?.run{
            val seconds = millisUntilFinished / 1000
            val text = String.format(getString(R.string.resend_code_instruction), seconds.toString())
            textResendCode.setColoredBoldText(40, text, R.color.color_blue_02)
          }
        }

        override fun onFinish() {
          this@VelviLiaFragment.context?.run {
            // When the countdown ends, the text goes back to "60" and the button is enabled and
            // turned blue, ready for the next resend.
            val text = String.format(getString(R.string.resend_code_instruction), "60")
            textResendCode.setColoredBoldText(40, text, R.color.color_blue_02)
            buttonResend.isEnabled = true
            buttonResend.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_blue_02))
          }

        }
      }.start()
    }
  }

  private fun setListener() {
    with(binding) {
      toolbar.setBackButtonClick {
        hideKeyboard()
        setFragmentWindowFlags(true)
        requireActivity().onBackPressed()
      }
      // Each resend logs an event, restarts the countdown (which disables the button again), and
      // sends the sanitized document and phone numbers with the sms channel and the "signup"
      // context.
      buttonResend.setOnClickAction {
        setEvents()
        setCount()
        val sendOtpAction = VelviLiaAction.SendOTP(
          RegisterEmailSmsRequest(
            sharedViewModel.documentNumber.sanitize(),
            sharedViewModel.phoneNumber.sanitize(),
            getString(R.string.sms),
            "signup"
          )
        )
        viewModel.dispatch(sendOtpAction)
      }
      progressButton.setOnSingleClickListener {
        hideKeyboard()
        // Validation sends only the document number and the typed code, not the phone number.
        val validateOtpAction = VelviLiaAction.ValidateOTP(
          OtpValidateRequest(
            sharedViewModel.documentNumber.sanitize(),
            otpInput.getCode(),
            getString(R.string.sms),
            "signup"
          )
        )
        viewModel.dispatch(validateOtpAction)
      }
    }
  }

  private fun setEvents() {
    logEventWithBundle(
      "signup_reenviar_otp",
      bundleOf(
        getString(R.string.tipo_cliente) to getString(R.string.novaconta),
        getString(R.string.tipo) to getString(R.string.sms)
      )
    )
  }

  private fun setObservers() {
    with(binding) {
      // The confirm button is enabled only while the OTP input reports that every digit is filled.
      otpInput.isTextComplete.observe(viewLifecycleOwner) { progressButton.setButtonEnabled(it) }
    }
  }

  private fun setToken(code: String) {
    // Any exception from setCode is printed and not rethrown, so a code that does not fit the
    // input does not end the screen.
    try {
      binding.otpInput.setCode(code)
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  private fun setView() {
    // Consent is started before the receiver is registered; both calls take this fragment as the
    // host.
    SmsConsentHost.SmsConsent.startSmsConsent(this, this)
    SmsConsentHost.SmsConsent.registerSmsReceiver(this, this)

    with(binding) {
      titleText.text = getString(R.string.info_validation)
      instructionText.text = getString(R.string.label_digits_validation_code)
      toolbar.setTitle(getString(R.string.validation))
      // Only the last digits of the phone number are shown
      textSubtitle.setColoredBoldText(
        33,
        "${getString(R.string.verify_text_sms_2)} (**) *****${sharedViewModel.phoneNumber
          .substring(10)}.",
        R.color.color_blue_02
      )
      // The unformatted instruction stays visible until the countdown's first tick replaces it
      // with the seconds left.
      textResendCode.setColoredBoldText(
        40,
        getString(R.string.resend_code_instruction),
        R.color.color_blue_02
      )
    }
  }

  /**
   * Used for the validate request; the resend request uses renderLoadStateResend and hideProgress
   * instead.
   */
  private fun showLoading() {
    requireActivity().setActivityWindowFlags(true)
    binding.progressButton.isLoading = true
  }

  private fun hideLoading() {
    requireActivity().setActivityWindowFlags(false)
    binding.progressButton.isLoading = false
  }

  /**
   * takeLast(6) returns the whole message when it has fewer than six characters, and setToken then
   * passes that text to the input.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // The code is the last six characters of the received message
    SmsConsentHost.SmsConsent.handleSmsConsentResult(this, requestCode, resultCode, data) { otp -> setToken(otp.takeLast(6)) }
  }

  /**
   * Returns the same reducer that the listeners dispatch actions to.
   */
  override fun getUiStateMachine() = viewModel

    companion object
}
