/*
 * Drives the screen where a user enters a one-time code sent by SMS or email during password
 * recovery, then passes them to a device-change face check before the new-password step.
 * Navigation arguments supply the document and contact values, and setupView picks SMS or email,
 * which also fixes otpType for every later dispatch and analytics event. Button clicks send
 * validation intents to the view model, whose OtpState emissions arrive in render. Validated
 * launches DeviceChangeActivity, and only a RESULT_OK from it moves on to the new-password
 * destination, carrying the original arguments forward.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_code

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.FragmentValidateCodeBinding
import validate.code.ActionEmailCodeFragmentToNewPasswordFragment
import validate.code.ValidateCodeFragmentArgs
import app.form.hideKeyboard
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.gms.tasks.Task
import app.analytics2.AnalyticsHelper
import app.state3.StateHolder
import app.ui.support.SmsConsentHost
import app.ui.support.boldSpanFrom

class ValidateCodeFragment : MVIFragment<OtpState>(), SmsConsentHost, AnalyticsHelper {
    /**
     * Assigned only by setupPhone or setupEmail, so at least one of args.phone or args.email must
     * be present before either button or navigateToNewPassword reads it.
     */
    private lateinit var otpType: String
    override lateinit var task: Task<Void>
    private val viewModel: OtpStateMapper by viewModel()
    override fun getUiStateMachine(): StateHolder<OtpState> = viewModel
    private val args by navArgs<ValidateCodeFragmentArgs>()
    /**
     * Custom getters re-read the navigation arguments on each access instead of caching them.
     */
    private val document get() = args.document
    private val typeDigits get() = args.typeDigits

    /**
     * Created lazily, so the receiver exists only once setupPhone registers it for SMS consent.
     */
    override val smsReceiver: BroadcastReceiver by lazy {
        SmsConsentHost.SmsConsent.createSmsReceiver(this)
    }

    private val appNavigator: IAppNavigator by lazy {
        get()
    }

    /**
     * Idle shows the loader and CodeSent, Failed and Stopped clear it; Validated clears it inside
     * gotoValidateFaceRecon.
     */
    override fun render(state: OtpState) { when (state) {
        is OtpState.CodeSent -> {
            hideProgress()
            showToast(state.message)
        }

        is OtpState.Validated -> gotoValidateFaceRecon()
        is OtpState.Failed -> {
            hideProgress()
            showErrorDialog(state.message)
        }

        is OtpState.Idle -> showProgress()
        is OtpState.Stopped -> hideProgress()
    } }

    /**
     * The binding is bound to the view inflated in onCreateView, so it is usable only between
     * onViewCreated and view destruction.
     */
    private val binding by viewBinding(FragmentValidateCodeBinding::bind)

    /**
     * A null field text becomes an empty string, so the next button always dispatches a non-null
     * code.
     */
    private val code: String get() = binding.confirmSmsEmailCodeForgot.getCurrentText().orEmpty()

    /**
     * Registered at property initialisation because AndroidX requires launchers to be registered
     * before the fragment reaches the started state.
     */
    private val validateFaceReconLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        when (result.resultCode) {

            // Only a successful face check leads on to choosing a new password.
            Activity.RESULT_OK -> {
                navigateToNewPassword()
            }

            // A cancelled check shows the call-centre notice with no retry action.
            Activity.RESULT_CANCELED -> {

                showErrorDialog(
                    getString(R.string.call_center_info_text_2),
                    getString(R.string.text_attention)
                )

            }

            else -> {
                // Any other result code shows the same notice, but its button relaunches the face
                // check through gotoValidateFaceRecon.
                showErrorDialog(
                    getString(R.string.call_center_info_text_2),
                    getString(R.string.text_attention),
                    onClickButton = ::gotoValidateFaceRecon
                )
            }
        }
    }

    private fun gotoValidateFaceRecon() {
        hideProgress()
        // The value from the first NativeLib.dc call becomes the receiver of the with block, so
        // $this below appends it as a path after the second decoded value.
        with(NativeLib.dc("dXNlci1kaWdpdGFsLWFwaS92MS8.").toString()) {

            val intent = Intent(requireContext(), DeviceChangeActivity::class.java)
            // The document is sanitized before being handed to DeviceChangeActivity.
            intent.putExtra("ARG_CPF_CNPJ", document.sanitize())
            intent.putExtra("EXTRA_RESET_PASSWORD", true)
            intent.putExtra("EXTRA_TITLE_SCREEN", getString(R.string.txt_unlock_password))
            intent.putExtra(
                "EXTRA_BASEURL",
                "${NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv")}$this"
            )

            validateFaceReconLauncher.launch(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_validate_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        setFragmentWindowFlags(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that handleSmsConsentResult recognises as SMS consent deliver the message text
        // to this lambda, and setToken fills the code field from it.
        SmsConsentHost.SmsConsent.handleSmsConsentResult(this, requestCode, resultCode, data) {
            // The verification code is the last six characters of the message
            setToken(it.takeLast(6))
        }
    }

    private fun hideProgress() {
        // Paired with showProgress, which sets the same flags to true, so every path that leaves
        // the loading state clears them.
        setFragmentWindowFlags(false)
        binding.confirmSmsEmailCodeForgot.clearLoanding()
    }

    private fun navigateToNewPassword() {
        // Logs the OTP channel under the tipo key before leaving the screen.
        logEvent("forgot_password_validar_otp", bundleOf((getString(R.string.tipo) to otpType)))
        hideProgress()
        // Forwards the same document, typeDigits, date, cep and isUnlock values this screen
        // received.
        val action = ActionEmailCodeFragmentToNewPasswordFragment(
            document = document,
            typeDigits = typeDigits,
            date = args.date,
            cep = args.cep,
            isUnlock = args.isUnlock
        )
        findNavController().navigate(action)

    }

    private fun setToken(token: String) {
        // Any exception from the code field's setter is printed and not rethrown, so the consent
        // callback returns normally.
        try {
            binding.confirmSmsEmailCodeForgot.code = token
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setupEmail(email: String) {
        otpType = "email"
        // 53 equals the length of the fixed text before $email, so that offset falls where the
        // address begins.
        val message = "Enviamos um código para o e-mail de verificação para $email".boldSpanFrom(53)
        binding.confirmSmsEmailCodeForgot.setSubTitle(message)
    }

    private fun setupPhone(phone: String) {
        // Starts consent and registers the receiver, so incoming messages can reach
        // onActivityResult.
        SmsConsentHost.SmsConsent.startSmsConsent(this, this)
        SmsConsentHost.SmsConsent.registerSmsReceiver(this, this)
        otpType = "sms"
        val message = "Enviamos um sms para o numero de verificação para $phone".boldSpanFrom(49)
        binding.confirmSmsEmailCodeForgot.setSubTitle(message)
    }

    private fun setupToolbar() {
        if (args.isUnlock) {
            binding.toolbarValidateCodeForgot.setTitle(getString(R.string.txt_unlock_password))
        }

        binding.toolbarValidateCodeForgot.setBackButtonClick {
            hideKeyboard()
            requireActivity().onBackPressed()
        }
    }

    private fun setupView() {
        // Phone is handled before email, so when both arguments are present otpType ends up as
        // "email".
        args.phone?.let { setupPhone(it) }
        args.email?.let { setupEmail(it) }

        // Sends the document, channel, typed code and typeDigits; the resulting OtpState comes
        // back through render.
        binding.confirmSmsEmailCodeForgot.nextButton = {
            viewModel.dispatch(
                DocumentValidation.DocumentOptionalValidation(
                    document,
                    otpType,
                    code,
                    typeDigits
                )
            )
        }
        // Resending logs an analytics event and asks the view model to send a new code on the same
        // channel.
        binding.confirmSmsEmailCodeForgot.resendButton = {
            logEvent("forgot_reenviar_otp", bundleOf((getString(R.string.tipo) to otpType)))
            viewModel.dispatch(DocumentValidation.DocumentTypeValidation(document, otpType, typeDigits))
        }
    }

    private fun showProgress() {
        // Sets the window flags and hides the keyboard while a request is in progress.
        setFragmentWindowFlags(true)
        hideKeyboard()
        binding.confirmSmsEmailCodeForgot.setLoanding()
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

}
