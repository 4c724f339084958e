/*
 * Lists the channels, email and SMS, to which a password recovery code can be sent, and opens the
 * code entry screen once one is sent. fetch dispatches a Load intent with the document and
 * typeDigits from the navigation arguments. The view model answers with states that render turns
 * into a spinner, an error dialog, the channel cards or navigation. Tapping a card dispatches the
 * matching Send intent, and the SmsOtp or EmailOtp state that follows navigates with the stored
 * phone or email. Both values live in lateinit fields, so a ChannelsState must be rendered before
 * either OTP state.
 */
package br.com.dorvolio.ib.legacy.forgot_password.choose_code

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.custom_view.CardConfirmation
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.legacy.R
import app.quanoto.ActionQuanoToFragmentToEmailCodeFragment
import app.quanoto.QuanoToFragmentArgs
import databinding.FragmentChooseCodeBinding
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import app.form.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state3.StateHolder

class QuanoToFragment : MVIFragment<QuanoToState>(), AnalyticsHelper {
    /**
     * Also returned by getUiStateMachine, so the object that receives this screen's intents is the
     * one whose states it renders.
     */
    private val viewModel: QuanoToMapper by viewModel()
    private val args: QuanoToFragmentArgs by navArgs()
    private val binding: FragmentChooseCodeBinding by viewBinding(FragmentChooseCodeBinding::bind)
    /**
     * Read from args on each access and passed unchanged to every intent and to the next screen.
     */
    private val document: String
        get() = args.document
    private val typeDigits: String
        get() = args.typeDigits
    /**
     * Set only in handleSuccess; reading either one before a ChannelsState has been rendered
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var email: String
    private lateinit var phone: String

    override fun fetch() = viewModel.dispatch(QuanoToIntent.Load(document, typeDigits))
    override fun getUiStateMachine(): StateHolder<QuanoToState> = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_choose_code, container, false)

    /**
     * Logs the send event tagged with the email type, then navigates with phone set to null, which
     * marks email as the chosen channel.
     */
    private fun gotoValidateEmail() {
        logEvent(
            this,
            "forgot_password_enviar_otp",
            bundleOf(
                getString(R.string.tipo) to getString(R.string.email)
            )
        )
        findNavController().navigate(
            ActionQuanoToFragmentToEmailCodeFragment(
                document = document,
                typeDigits = typeDigits,
                date = args.date ?: "",
                cep = args.cep ?: "",
                phone = null,
                email = email,
                isUnlock = args.isUnlock
            )
        )
    }

    /**
     * Same destination and arguments as gotoValidateEmail, but with the SMS tag, phone set and
     * email null.
     */
    private fun gotoValidateSms() {
        logEvent(
            this,
            "forgot_password_enviar_otp",
            bundleOf(
                getString(R.string.tipo) to getString(R.string.sms)
            )
        )
        findNavController().navigate(
            ActionQuanoToFragmentToEmailCodeFragment(
                document = document,
                typeDigits = typeDigits,
                date = args.date ?: "",
                cep = args.cep ?: "",
                phone = phone,
                email = null,
                isUnlock = args.isUnlock
            )
        )
    }

    /**
     * Clears the loading state that showLoading set before showing the message in a dialog.
     */
    private fun handleError(state: QuanoToState.ErrorState) {
        hideLoading()
        showErrorDialog(state.message, getString(R.string.text_attention))
    }

    /**
     * Keeps both channel values for the later navigation step and configures each card from them.
     */
    private fun handleSuccess(state: QuanoToState.ChannelsState) {
        hideLoading()
        email = state.email
        phone = state.sms

        setup(binding.emailCard, email) {
            viewModel.dispatch(QuanoToIntent.SendEmailCode(document, typeDigits))
        }
        setup(binding.phoneCard, phone) {
            viewModel.dispatch(QuanoToIntent.SendSmsCode(document, typeDigits))
        }
    }

    private fun hideLoading() {
        setFragmentWindowFlags(false)
        binding.progress.visibility = View.GONE
    }

    /**
     * Example: content "" or "   " hides the card and attaches no listener, while any non-blank
     * value becomes the subtitle and a tap runs onClick.
     */
    private fun setup(confirmation: CardConfirmation, content: String, onClick: () -> Unit) {
        if (content.isBlank()) {
            confirmation.visibility = View.GONE
            return
        }
        confirmation.setSubtitle(content)
        confirmation.setOnClickListener { onClick() }
        confirmation.visibility = View.VISIBLE
    }

    private fun setupToolbar() {
        binding.apply {
            toolbar.run {
                // Only the unlock flow replaces the toolbar title; otherwise the title from the
                // layout stays.
                if (args.isUnlock) {
                    setTitle(getString(R.string.txt_unlock_password))
                }
                setBackButtonClick {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    private fun showLoading() {
        setFragmentWindowFlags(true)
        binding.progress.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    /**
     * The when covers all five states with no else branch, so each new QuanoToState subtype needs
     * its own branch here.
     */
    override fun render(state: QuanoToState) = when (state) {
        is QuanoToState.ErrorState -> handleError(state)
        is QuanoToState.ChannelsState -> handleSuccess(state)
        is QuanoToState.SmsOtp -> gotoValidateSms()
        is QuanoToState.EmailOtp -> gotoValidateEmail()
        is QuanoToState.LoadingState -> showLoading()
    }
}
