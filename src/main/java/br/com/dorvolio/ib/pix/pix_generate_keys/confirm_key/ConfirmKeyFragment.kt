/*
 * Drives the screen that confirms a Pix key with a one-time code sent to the key's phone or email.
 * A code is requested as soon as the fragment attaches. Once the view exists, the code widget's
 * next and resend actions are wired to the view model. Each ConfirmKeyState the view model emits
 * becomes a loading indicator, a toast, an error dialog or navigation to the validation route. For
 * PHONE keys, SMS consent is started and its result fills the code field. The key type, key value
 * and flow all come from the navigation arguments.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix
import br.com.dorvolio.ib.commons.models.OtpValidatePixKeyRequest
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.pix.R
import com.google.android.gms.tasks.Task
import app.analytics2.AnalyticsHelper
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.formatPhone
import app.form.viewBinding
import nav.ConfirmKeyArgs
import nav.ValidateOtpRoute
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.support.boldSpanFrom
import app.ui.support.SmsConsentHost
import app.ui.support.SmsConsentHost.SmsConsent

class ConfirmKeyFragment : SingleStateFragment<ConfirmKeyState>(), SmsConsentHost, AnalyticsHelper {
    /**
     * SmsConsentHost requires this property; as a lateinit it must be assigned before it is read,
     * or the read throws.
     */
    override lateinit var task: Task<Void>
    private val args: ConfirmKeyArgs by navArgs()
    private val binding by viewBinding(
        ConfirmKeyBindingFactory
    )
    
    /**
     * Resolved again on each access rather than cached.
     */
    private val navigation: NavController
        get() = findNavController()
    private val flow: String  get() = args.flow
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For PHONE keys this starts SMS consent and registers the receiver, so it must run only
        // after the view exists.
        setButton()
        setToolbar()
        // Only DOCUMENT and PHONE keys produce an analytics event, as logAnalytics shows.
        logAnalytics(args.key)
    }
    override val viewModel: OtpKeyPixSender by viewModel<OtpKeyPixSender>()
    private val key: String  get() = args.key
    private val keyValue: String  get() = args.keyValue
    /**
     * The two loading states use different indicators: SendOtpLoadingState shows the widget's own
     * button spinner, while ResendLoadingState hides the whole widget behind the progress bar.
     * FailureState and ErrorState are rendered the same way.
     */
    override fun render(state: ConfirmKeyState) {
        when (state) {
            is ConfirmKeyState.SendOtpLoadingState -> renderLoadSendOTP(state.loading)
            is ConfirmKeyState.SendOtpSuccessState -> {
                resendOtpSuccess()
            }
            is ConfirmKeyState.ConfirmSuccessState -> {
                renderValidateOtp()
            }
            is ConfirmKeyState.FailureState-> renderError(state.message)
            is ConfirmKeyState.ErrorState -> renderError(state.message)
            is ConfirmKeyState.ResendLoadingState -> renderLoadResend(state.loading)
        }
    }

    private fun resendOtpSuccess() {
        // SendOtpSuccessState does not keep its response, so only this fixed message can be shown.
        Toast.makeText(requireContext(), "Código enviado com sucesso!", Toast.LENGTH_SHORT).show()
    }

    private fun renderLoadResend(loading: Boolean) {
        if (loading) showLoad()
        else hideLoad()
    }
    private fun renderLoadSendOTP(loading: Boolean) {
        if (loading) showButtonLoad()
        else hideButtonLoad()
    }
    private fun showButtonLoad() {
        // The window flags set here are cleared only by the hide methods or by renderValidateOtp,
        // so every loading-start state must be followed by a loading-end or success state.
        setFragmentWindowFlags(true)
        binding.confirmView.setLoanding()
    }
    private fun showLoad() {
        setFragmentWindowFlags(true)
        // The code widget is hidden, not just disabled, so the progress bar takes its place until
        // hideLoad swaps them back.
        binding.confirmView.isVisible = false
        binding.progress.isVisible = true
    }
    private fun hideLoad() {
        setFragmentWindowFlags(false)
        binding.confirmView.isVisible = true
        binding.progress.isVisible = false
    }

    private fun hideButtonLoad() {
        setFragmentWindowFlags(false)
        binding.confirmView.clearLoanding()
    }

    private fun renderValidateOtp() {
        setFragmentWindowFlags(false)
        // Portability and ownership flows replace the key type with a flow-specific route key. For
        // example, flow pix_chave_celular_reivindicacao sends OWNERSHIP_PHONE, while any other
        // flow passes args.key through unchanged, such as EMAIL. keyValue is passed unchanged in
        // every case.
        navigation.navigate(
            ValidateOtpRoute(
                key = when (flow) {
                    "pix_chave_email_portabilidade" -> "PORTABILITY_EMAIL"
                    "pix_chave_celular_portabilidade" -> "PORTABILITY_PHONE"
                    "pix_chave_email_reivindicacao" -> "OWNERSHIP_EMAIL"
                    "pix_chave_celular_reivindicacao" -> "OWNERSHIP_PHONE"
                    else -> {
                        args.key
                    }
                },
                keyValue = args.keyValue
            )
        )
    }
    /**
     * Called from onAttach, before any view exists, so it uses only the nav args, string resources
     * and the view model. Key types other than PHONE and EMAIL send no code.
     */
    private fun sendOtp(){
        when(key){
            "PHONE" ->{
                viewModel.sendKeyPix(
                    OtpSendRequestKeyPix(
                        to = this.keyValue,
                        type = getString(R.string.sms),
                        flow = this.flow
                    )
                )
            }
            "EMAIL" ->{
                viewModel.sendKeyPix(
                    OtpSendRequestKeyPix(
                        to = this.keyValue,
                        type = getString(R.string.email),
                        flow = this.flow
                    )
                )
            }
        }
    }
    private fun setToolbar(){
        // Both portability flows share one title and both claim flows share another; any other
        // flow, including an empty one, gets the registration title.
        binding.toolbarConfirm.setTitle(when(this.flow){
            "pix_chave_email_portabilidade" -> "Portabilidade de Chave"
            "pix_chave_celular_portabilidade" -> "Portabilidade de Chave"
            "pix_chave_email_reivindicacao" -> "Reivindicar Chave"
            "pix_chave_celular_reivindicacao" -> "Reivindicar Chave"
            else -> "Cadastrar chave"
        })
    }
    /**
     * Inside with(binding), a plain this means the binding. That is why the fragment is named as
     * this@ConfirmKeyFragment for consent, keyValue and flow. The block evaluates to the confirm
     * widget.
     */
    private fun setButton(): ConfirmSmsEmailCode = with(binding) {
        toolbarConfirm.setBackButtonClick { requireActivity().onBackPressed() }
        binding.confirmView.let{
            // Only PHONE waits for the SMS automatically. The consent request starts before the receiver
            // is registered. An EMAIL code must be typed in.
            when(args.key){
                "PHONE" ->{
                    SmsConsent.startSmsConsent(this@ConfirmKeyFragment, this@ConfirmKeyFragment)
                    SmsConsent.registerSmsReceiver(this@ConfirmKeyFragment, this@ConfirmKeyFragment)
                    it.setSubTitle((getString(R.string.verify_text_sms) + " " + args.keyValue.formatPhone()).boldSpanFrom(49))
                }
                "EMAIL" ->{
                    it.setSubTitle((getString(R.string.verify_text_email) + " " + args.keyValue).boldSpanFrom(53))
                }
            }

            // Validates whatever code the widget holds at tap time, whether typed or filled in by
            // setToken; for keys other than PHONE and EMAIL the tap does nothing.
            it.nextButton = {
                when(args.key){
                    "PHONE" ->{
                        viewModel.validateOtp(
                            OtpValidatePixKeyRequest(
                                getString(R.string.sms),
                                it.code,
                                flow,
                            )
                        )
                    }
                    "EMAIL" ->{
                        viewModel.validateOtp(
                            OtpValidatePixKeyRequest(
                                getString(R.string.email),
                                it.code,
                                flow,
                            )
                        )
                    }
                }
            }
            // Repeats the request that sendOtp makes, with the same key value and flow, choosing
            // SMS or email by key type.
            it.resendButton = {
                when(args.key){
                    "PHONE" ->{
                        viewModel.sendKeyPix(
                            OtpSendRequestKeyPix(
                                to = this@ConfirmKeyFragment.keyValue,
                                type = getString(R.string.sms),
                                flow= this@ConfirmKeyFragment.flow
                            )
                        )
                    }
                    "EMAIL" ->{
                        viewModel.sendKeyPix(
                            OtpSendRequestKeyPix(
                                to = this@ConfirmKeyFragment.keyValue,
                                type = getString(R.string.email),
                                flow = this@ConfirmKeyFragment.flow
                            )
                        )

                    }
                }


            }
            binding.confirmView

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // takeLast returns the whole string when it is shorter than six characters, so a short
        // message lands in the field unchanged.
        SmsConsent.handleSmsConsentResult(this, requestCode, resultCode, data){
                message ->
            // The code is the last six characters of the received message
            setToken(message.takeLast(6))
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs once per attach, before onCreateView. A fragment that comes back from the back
        // stack with a rebuilt view stays attached, so it does not request a new code.
        sendOtp()
    } 
    private fun setToken(token: String){
        // Any exception raised while setting the code is printed and dropped, so a late consent
        // result cannot crash the screen.
        try {
            binding.confirmView.code = token
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Built on first access and then reused, so every access returns the same receiver instance.
     */
    override val smsReceiver: BroadcastReceiver by lazy {
        SmsConsent.createSmsReceiver(this)
    }
    private fun renderError(message: String){
        // An empty message carries no server text, so the generic unavailable screen is shown
        // instead of an empty dialog.
        if(message.isEmpty()){
            showDefaultServiceUnavailable()
        }else{
            showErrorDialog(message)
        }
    }
    private fun logAnalytics (key : String){
        // EMAIL keys log no event here, and DOCUMENT keys log one even though sendOtp sends them
        // no code.
        if(key == "DOCUMENT"){
            logEvent(this, "pix_adicionar_chaves_otp", bundleOf("keyType" to "cpf"))
        }
        if(key == "PHONE"){
            logEvent(this, "pix_adicionar_chaves_otp", bundleOf("keyType" to "celular"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ConfirmKeyBindingFactory turns this root into the binding, so the layout needs a
        // ConstraintLayout root and all three views that factory requires.
        return inflater.inflate(R.layout.fragment_confirm_key, container, false)
    }

}
