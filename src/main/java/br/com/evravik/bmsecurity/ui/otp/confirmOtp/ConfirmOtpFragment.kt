/*
 * Runs the screen where the user types a one-time code sent by email or SMS, and passes the result
 * back to the host activity. onCreate copies the navigation arguments into the shared OtpViewModel
 * and works out the input type. Unless the type is ForgotPassword.Channels, it also starts sending
 * the code right away. configureBindings reads those view-model fields to fill the toolbar, the
 * subtitle and the buttons, so it relies on onCreate having run first. On the phone path it also
 * starts SMS User Consent and registers the receiver; the SMS then arrives through
 * onActivityResult. render turns each OtpEvent into loading, an error dialog, a toast or an exit.
 */
package br.com.evravik.bmsecurity.ui.otp.confirmOtp

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import app.auth.SmsReceiverHolder
import app.auth.SmsRetrieverReceiver

import databinding.ConfirmOtpBinding

import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMConfirmSmsEmailCode
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.formattedAsPhone
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.lockScreen
import br.com.evravik.bmcommons.extensions.messageHasError
import br.com.evravik.bmcommons.utils.setBoldSpannable
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.di.BMSecurityInitializer
import br.com.evravik.bmsecurity.models.OTPInputType
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.ui.BMSecurityActivity

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task

import org.koin.android.ext.android.inject

import otp.ConfirmOtpFragmentArgs
import otp.OtpEvent
import otp.OtpViewModel
import otp.routeOtpRequest
import otp.startSendFlow

class ConfirmOtpFragment: SingleStateFragment<OtpEvent, BMSecurityInitializer>(BMSecurityInitializer::class.java), SmsReceiverHolder {
    private lateinit var binding: ConfirmOtpBinding
    /**
     * Built on first access. The same instance is returned by getSmsReceiver and registered in
     * registerSmsBroadcast.
     */
    private val receiver: BroadcastReceiver by lazy { createBroadCastReceiver() }
    override fun getSmsReceiver(): BroadcastReceiver = receiver
    /**
     * Assigned either from outside through setTask or by getToken. Reading it before either has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var task: Task<Void>
    override fun setTask(smsTask: Task<Void>) { task = smsTask }

    override val viewModel: OtpViewModel by inject()
    private val args: ConfirmOtpFragmentArgs by navArgs()

    /**
     * Reached when render gets OtpEvent.Idle. It requires the host activity to be a
     * BMSecurityActivity.
     */
    private fun doOnSuccess() {
        (activity as BMSecurityActivity).handleExit(true, false)
    }

    /**
     * Full-component loading state. renderLoading differs only in showing the spinner on the
     * button, and both lock the screen with the same flag.
     */
    private fun renderLoadPage(show: Boolean): BMConfirmSmsEmailCode = binding.confirmSmsEmailCode.apply {
        this@ConfirmOtpFragment.lockScreen(show)
        setLoading(show)
    }

    private fun renderLoading(show: Boolean): BMConfirmSmsEmailCode = binding.confirmSmsEmailCode.apply {
        this@ConfirmOtpFragment.lockScreen(show)
        setButtonLoading(show)
    }

    /**
     * Any exception from assigning the code is caught and printed, so a bad SMS payload does not
     * crash the screen.
     */
    private fun setToken(token: String) {
        val codeView = binding.confirmSmsEmailCode
        try {
            codeView.code = token
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the lazy receiver with this fragment as receiver, so the SmsRetrieverReceiver is
     * bound to ConfirmOtpFragment itself.
     */
    fun Fragment.createBroadCastReceiver(): BroadcastReceiver = SmsRetrieverReceiver(this)
    /**
     * Inside apply, code is the component's current code. Resend reruns startSendFlow, and next
     * submits that code through routeOtpRequest.
     */
    private fun setupButton() = binding.confirmSmsEmailCode.apply {
        resendButton = {
            this@ConfirmOtpFragment.hideKeyboard()
            viewModel.launch { startSendFlow(viewModel) }
        }

        nextButton = {
            this@ConfirmOtpFragment.hideKeyboard()
            viewModel.launch { routeOtpRequest(viewModel, code) }
        }
    }

    /**
     * The title, step count and progress come from toolbarConfiguration, which onCreate copied
     * from the arguments.
     */
    private fun setupView() = binding.toolbar.run {
        setTitle(viewModel.toolbarConfiguration.title)
        setMaxProgress(viewModel.toolbarConfiguration.maxSteps)
        updateProgress(viewModel.toolbarConfiguration.step)

        leftButtonClick = {
            this@ConfirmOtpFragment.hideKeyboard()
            requireActivity().onBackPressed()
        }

        val type = viewModel.type
        val inputType = viewModel.inputType

        // Channels carries no address, so it uses args.emailOrPhone and lets inputType choose the
        // format; a null argument leaves the subtitle unset. The other listed types carry the
        // address themselves.
        when (type) {
            is OTPType.ForgotPassword.Channels -> {
                when (inputType) {
                    OTPInputType.EMAIL -> args.emailOrPhone?.let { email ->
                        binding.confirmSmsEmailCode.setEmailSubtitle(this@ConfirmOtpFragment, email)
                    }
                    OTPInputType.SMS -> args.emailOrPhone?.let { phone ->
                        binding.confirmSmsEmailCode.setPhoneSubtitle(this@ConfirmOtpFragment, phone)
                    }
                    else -> {}
                }
            }
            is OTPType.ForgotPassword.Email -> {
                binding.confirmSmsEmailCode.setEmailSubtitle(this@ConfirmOtpFragment, type.email)
            }
            is OTPType.ForgotPassword.Phone -> {
                binding.confirmSmsEmailCode.setPhoneSubtitle(this@ConfirmOtpFragment, type.phone)
            }
            is OTPType.Pix.Email -> {
                binding.confirmSmsEmailCode.setEmailSubtitle(this@ConfirmOtpFragment,type.email)
            }
            is OTPType.Pix.Phone -> {
                binding.confirmSmsEmailCode.setPhoneSubtitle(this@ConfirmOtpFragment,type.phone)
            }
            is OTPType.Profile.Email -> {
                binding.confirmSmsEmailCode.setEmailSubtitle(this@ConfirmOtpFragment,type.email)
            }
            is OTPType.Profile.Phone -> {
                binding.confirmSmsEmailCode.setPhoneSubtitle(this@ConfirmOtpFragment, type.phone)
            }
            else -> {}
        }
    }

    /**
     * The prompt string and the address are joined with a space before being made partly bold.
     */
    private fun BMConfirmSmsEmailCode.setEmailSubtitle(fragment: Fragment, email: String) = setSubTitle(
        setBoldSpannable(
            "${fragment.getString(R.string.bm_security_verify_text_email)} $email",
            66
        )
    )

    /**
     * Setting a phone subtitle also starts SMS consent and registers the receiver. Every phone
     * branch of setupView therefore begins listening for the SMS.
     */
    private fun BMConfirmSmsEmailCode.setPhoneSubtitle(fragment: Fragment, phone: String) {
        fragment.getToken()
        fragment.registerSmsBroadcast()
        setSubTitle(
            setBoldSpannable(
                "${fragment.getString(R.string.bm_security_verify_text_sms)} ${phone.formattedAsPhone()}",
                49
            )
        )
    }

    override fun configureBindings() {
        setupView()
        setupButton()
    }

    /**
     * With a null sender, the User Consent API accepts a message from any sender. The returned
     * task replaces task.
     */
    fun Fragment.getToken() {
        SmsRetriever.getClient(requireContext()).startSmsUserConsent(null).also {
            task = it
        }
    }

    /**
     * Keeps only the last six characters of the SMS. For example, "Your code is 123456" fills in
     * "123456".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        treatSmsReceiver(requestCode, resultCode, data) {
            setToken(it.takeLast(6))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.type = args.type
        viewModel.flow = args.flow
        viewModel.document = args.document
        viewModel.toolbarConfiguration = args.toolbarConfiguration

        // A non-null argument equal to "EMAIL" gives EMAIL, and any other string gives SMS. The
        // match is case-sensitive, so "email" also gives SMS. A null argument falls back to the
        // type, and unlisted types default to EMAIL.
        val value = args.inputType?.let {
            if (it == EMAIL) OTPInputType.EMAIL else OTPInputType.SMS
        } ?: when (viewModel.type) {
            is OTPType.ForgotPassword.Email -> OTPInputType.EMAIL
            is OTPType.ForgotPassword.Phone -> OTPInputType.SMS
            is OTPType.Pix.Email -> OTPInputType.EMAIL
            is OTPType.Pix.Phone -> OTPInputType.SMS
            is OTPType.Profile.Email -> OTPInputType.EMAIL
            is OTPType.Profile.Phone -> OTPInputType.SMS
            else -> OTPInputType.EMAIL
        }

        viewModel.inputType = value

        // For Channels no code is sent here. Sending starts only through the resend button.
        if (viewModel.type !is OTPType.ForgotPassword.Channels) {
            viewModel.launch { startSendFlow(viewModel) }
        }
    }

    /**
     * The binding is built by hand. id always holds the view that was looked up last, so if the
     * toolbar is missing, the error names the toolbar and not the code view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bm_security_fragment_confirm_otp, container, false)
        var id = R.id.confirm_sms_email_code
        val code = ViewBindings.findChildViewById<BMConfirmSmsEmailCode>(view, id)
        if (code != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id)
            if (toolbar != null) {
                val root = view as ConstraintLayout
                binding = ConfirmOtpBinding(root, code, toolbar)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        // Releases any screen lock left over from a loading state when the fragment comes back to
        // the foreground.
        lockScreen(false)
    }

    /**
     * ShowError ends the activity both from its button and on close. Notice shows the same kind of
     * message without those callbacks.
     */
    override fun render(state: OtpEvent) {
        when (state) {
            is OtpEvent.Idle -> doOnSuccess()
            is OtpEvent.Loading -> renderLoadPage(state.visible)
            is OtpEvent.Notice -> messageHasError(state.message)
            is OtpEvent.Progress -> renderLoading(state.visible)
            is OtpEvent.ShowError -> messageHasError(
                message = state.message,
                onClickButton = { requireActivity().finish() },
                onClose = { requireActivity().finish() })
            is OtpEvent.ShowSuccess -> Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun Fragment.registerSmsBroadcast() {
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Passing SmsRetriever.SEND_PERMISSION limits delivery to broadcasters that hold it. The
        // receiver is registered on the activity, not on the fragment.
        requireActivity().registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    fun Fragment.treatSmsReceiver(requestCode: Int, resultCode: Int, data: Intent?, callBack: (String) -> Unit) {
        // Only request code 2 with RESULT_OK and a non-null intent gets through. A missing message
        // extra becomes "" and, like any message shorter than four characters such as "123", is
        // dropped before the callback.
        if ((requestCode == 2) and (resultCode == Activity.RESULT_OK) and (data != null)) {
            data?.let { intent ->
                val message: String = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: ""
                if (message.length < 4) return@let
                callBack(message)
            }
        }
    }

    companion object {
        /**
         * Compared against args.inputType in onCreate to choose EMAIL input.
         */
        const val EMAIL = "EMAIL"
    }
}
