/*
 * Lets the user pick email or SMS as the channel for a one-time code. onCreate copies the
 * navigation arguments into the injected OtpViewModel, fetch asks it to load the channels, and
 * render maps each ChannelsUiState onto the screen. Loaded channels fill in and reveal the two
 * cards, loading swaps the cards for the progress bar, and errors show a message. Tapping a card
 * launches sendOtp with the matching input type, and the view model's later Idle or Reset state
 * sends the user to the email or SMS confirmation screen, one toolbar step further on.
 */
package br.com.evravik.bmsecurity.ui.otp.chooseOtp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import databinding.FragmentChooseOtpBinding
import br.com.evravik.bmanalytics.core.BMAnalyticsLogEvents
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMCardConfirmation
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.lockScreen
import br.com.evravik.bmcommons.extensions.messageHasError
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.di.BMSecurityInitializer
import br.com.evravik.bmsecurity.models.OTPInputType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration
import app.otp.ChannelsUiState
import app.otp.ChooseOtpFragmentArgs
import app.otp.ChooseOtpFragmentDirections
import app.otp.loadChannels
import app.otp.OtpViewModel
import app.otp.sendOtp
import org.koin.android.ext.android.inject

internal class ChooseOtpFragment : SingleStateFragment<ChannelsUiState, BMSecurityInitializer>(BMSecurityInitializer::class.java) {

    /**
     * Its otpType, userId, recipient and toolbarConfig fields are the state that onCreate, the
     * toolbar setup and both navigation methods share.
     */
    override val viewModel: OtpViewModel by inject()

    private lateinit var binding: FragmentChooseOtpBinding

    private val args: ChooseOtpFragmentArgs by navArgs()

    /**
     * Hold the values from the last ChannelsLoaded state, which the goto methods forward to the
     * confirmation screen.
     */
    private var email: String = ""
    private var phone: String = ""

    override fun fetch() {
        viewModel.launch { viewModel.loadChannels() }
    }

    override fun configureBindings() {
        with(binding.toolbar) {
            // Relies on toolbarConfig having already been assigned from the arguments in onCreate.
            setTitle(viewModel.toolbarConfig.title)
            setMaxProgress(viewModel.toolbarConfig.maxSteps)
            updateProgress(viewModel.toolbarConfig.step)
            leftButtonClick = {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun render(state: ChannelsUiState) {
        when (state) {
            is ChannelsUiState.ErrorState -> {
                // ErrorState passes a callback that finishes the host activity, while MessageState
                // passes none, so the screen stays open.
                messageHasError(state.message) {
                    requireActivity().finish()
                }
            }
            is ChannelsUiState.MessageState -> {
                messageHasError(state.message)
            }
            is ChannelsUiState.Idle -> gotoValidateEmail()
            is ChannelsUiState.Reset -> gotoValidateSms()
            is ChannelsUiState.ChannelsLoaded -> renderSuccess(state.email, state.sms)
            is ChannelsUiState.LoadingState -> showLoading(state.isLoading)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are stored in the view model before any view work, so later steps read
        // them from there; recipient takes args.flow and userId takes args.document.
        viewModel.otpType = args.type
        viewModel.userId = args.document
        viewModel.recipient = args.flow
        viewModel.toolbarConfig = args.toolbarConfiguration
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bm_security_fragment_choose_otp, container, false)
        // Binds the views by hand; the last id tried is the one reported as missing
        var missingId = R.id.email_card
        val emailCard = ViewBindings.findChildViewById<BMCardConfirmation>(view, missingId)
        if (emailCard != null) {
            missingId = R.id.phone_card
            val phoneCard = ViewBindings.findChildViewById<BMCardConfirmation>(view, missingId)
            if (phoneCard != null) {
                missingId = R.id.progress
                val progress = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
                if (progress != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, missingId)
                    if (toolbar != null) {
                        missingId = R.id.verification_type_label
                        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                            missingId = R.id.verification_type_title
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                // Only the two cards, the progress bar and the toolbar go into the
                                // binding; the two TextViews are checked for presence but not
                                // kept.
                                binding = FragmentChooseOtpBinding(
                                    view as ConstraintLayout,
                                    emailCard,
                                    phoneCard,
                                    progress,
                                    toolbar
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId names that view. For
        // example, if phone_card is absent, the message names phone_card, because the later ids
        // were never tried.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun renderSuccess(emailResponse: String, smsResponse: String) {
        email = emailResponse
        phone = smsResponse
        // Each card gets its subtitle and a click handler that runs sendOtp inside
        // viewModel.launch with EMAIL or SMS. A repeated ChannelsLoaded state replaces the
        // listeners rather than stacking them.
        setup(binding.emailCard, email) {
            viewModel.launch { sendOtp(viewModel, OTPInputType.EMAIL) }
        }
        setup(binding.phoneCard, phone) {
            viewModel.launch { sendOtp(viewModel, OTPInputType.SMS) }
        }
    }

    private fun setup(card: BMCardConfirmation, subtitle: String, onClick: () -> Unit) {
        card.setSubtitle(subtitle)
        card.setOnClickListener { onClick() }
        card.visibility = View.VISIBLE
    }


    private fun showLoading(isLoading: Boolean) {
        // The cards and the progress bar are toggled opposite each other, so ending a load shows
        // both cards again whatever their earlier visibility.
        lockScreen(isLoading)
        binding.emailCard.isVisible = !isLoading
        binding.phoneCard.isVisible = !isLoading
        binding.progress.isVisible = isLoading
    }


    private fun gotoValidateEmail() {
        // Logs the event with the type parameter set to the email string before navigating.
        with(BMAnalyticsLogEvents) { logEvent(
            "forgot_password_enviar_otp",
            bundleOf(
                getString(R.string.bm_security_tipo) to getString(R.string.bm_security_email)
            )
        ) }
        // The next screen keeps the title and maxSteps and advances the step by one, so step 2 of
        // 4 becomes 3 of 4; nothing here keeps step within maxSteps.
        val configuration = ToolbarConfiguration(
            step = viewModel.toolbarConfig.step + 1 ,
            maxSteps = viewModel.toolbarConfig.maxSteps,
            title = viewModel.toolbarConfig.title
        )
        // The arguments are positional: email is the recipient to show and "EMAIL" tags the
        // channel, matching gotoValidateSms, which passes phone and "SMS".
        navigator.safeNavigate(
            ChooseOtpFragmentDirections
                .actionChooseOtpFragmentToConfirmOtpFragment(
                    viewModel.otpType,
                    viewModel.recipient,
                    viewModel.userId,
                    configuration,
                    email,
                    "EMAIL"
                )
        )
    }

   /**
    * Same as gotoValidateEmail except for the logged type, the phone value and the "SMS" tag.
    */
   private fun gotoValidateSms() {
        with(BMAnalyticsLogEvents) { logEvent(
            "forgot_password_enviar_otp",
            bundleOf(
                getString(R.string.bm_security_tipo) to getString(R.string.bm_security_sms)
            )
        ) }
        val configuration = ToolbarConfiguration(
            step = viewModel.toolbarConfig.step + 1 ,
            maxSteps = viewModel.toolbarConfig.maxSteps,
            title = viewModel.toolbarConfig.title
        )
        navigator.safeNavigate(
            ChooseOtpFragmentDirections
                .actionChooseOtpFragmentToConfirmOtpFragment(
                    viewModel.otpType,
                    viewModel.recipient,
                    viewModel.userId,
                    configuration,
                    phone,
                    "SMS"
                )
        )
    }
}
