/*
 * Collects the user's consent to receive a verification code by SMS and hands the request to the
 * screen's view model, then reacts to the states it publishes. The phone number and document come
 * from an activity-scoped validation view model, so earlier steps must have filled them in.
 * Tapping the next button dispatches a `SendSmsEmail` action, and the view model's state comes
 * back through `render`. Loading locks the window and shows a spinner on the button. Success logs
 * analytics and navigates on, and errors record a failure and show a dialog.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsRequest
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentRegisterEmailSmsBinding
import emailsms.RegisterEmailSmsState
import emailsms.RegisterEmailSmsUiState
import registeremailsms.RegisterEmailSmsViewModel
import app.form.sanitize
import app.form.setActivityWindowFlags
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state3.StateHolder
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import user.validation.UserValidationViewModel

class RegisterEmailSmsFragment : MVIFragment<RegisterEmailSmsState>(), AnalyticsHelper {

    /**
     * Screen-scoped view model, also returned as the state holder whose emissions reach `render`.
     */
    private val viewModel by viewModel<RegisterEmailSmsViewModel>()
    /**
     * Shared with other fragments of the same activity, which supply `phoneNumber` and
     * `documentNumber`.
     */
    private val sharedViewModel by activityViewModel<UserValidationViewModel>()
    private val binding by viewBinding(FragmentRegisterEmailSmsBinding::bind)


    override fun getUiStateMachine(): StateHolder<RegisterEmailSmsState> {
        return viewModel
    }

    override fun render(state: RegisterEmailSmsState) {

        // Any other UI state is ignored and leaves the screen as it is.
        when (state.uiState) {
            is RegisterEmailSmsUiState.Success -> renderSuccessState(state)
            is RegisterEmailSmsUiState.Loading -> renderLoadState()
            is RegisterEmailSmsUiState.Error -> renderErrorState(state)
            else -> {}
        }
    }

    private fun renderLoadState() {
        showLoading()
    }

    private fun renderErrorState(state: RegisterEmailSmsState) {
        // The failure is cached before any dialog, even when the message is empty.
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            state.errorMessage,
            AnalyticsEvent.ONBOARDING
        )
        hideLoading()
        // An empty message falls back to the generic service-unavailable screen, so no dialog is
        // shown with blank text.
        if (state.errorMessage.isEmpty())
            showDefaultServiceUnavailable()
        else {
            showErrorDialog(
                state.errorMessage,
                getString(R.string.text_attention)
            )
        }
    }

    private fun renderSuccessState(state: RegisterEmailSmsState) {
        hideLoading()
        // A Success state without a message is treated as a failure: a generic error dialog is
        // shown and there is no navigation.
        if (state.successMessage != null) {
            logEvent(
                "signup_cadastrar_otp",
                bundleOf(
                    getString(R.string.tipo_cliente) to getString(R.string.novaconta),
                    getString(R.string.tipo) to getString(R.string.sms)
                )
            )
            AppsFlyerCacheStore.clearStatus(requireContext(), AnalyticsEvent.ONBOARDING)
            NavHostFragment.findNavController(this).navigate(
                ActionOnlyNavDirections(R.id.action_registerEmailSmsFragment_to_velviLiaFragment)
            )
        } else {
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.text_attention)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone text is set before the listeners are attached, and it reads the shared view
        // model on every view creation.
        setFieldSms()
        setListener()
        setCheckedTerms()
    }

    private fun setCheckedTerms() {
        with(binding) {
            // The next button's enabled state mirrors the radio button, so it is only clickable
            // while consent is checked.
            itemValidationSmsEmail.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonNextScreen.setButtonEnabled(isChecked)
            }
        }
    }

    private fun setFieldSms() {
        binding.itemValidationSmsEmail.run {
            val phoneNumber = sharedViewModel.phoneNumber
            // Masks the middle digits of the phone number
            tvItemValidation.text =
                phoneNumber.substring(0, 5) + "* ****" + phoneNumber.substring(10)
            tvTitle.text = getString(R.string.sms_title)
        }
    }

    private fun setListener() {
        binding.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }
        binding.buttonNextScreen.setButtonClick {
            // The channel label comes from the same string resource used as the SMS value in the
            // analytics event, and the purpose is fixed to "signup".
            viewModel.dispatch(
                RegisterEmailSmsAction.SendSmsEmail(
                    RegisterEmailSmsRequest(
                        sharedViewModel.documentNumber.sanitize(),
                        sharedViewModel.phoneNumber.sanitize(),
                        getString(R.string.sms),
                        "signup"
                    )
                )
            )
        }
    }


    private fun showLoading() {
        // Loading sets activity-level window flags, while `hideLoading` clears them through the
        // fragment-level helper.
        requireActivity().setActivityWindowFlags(true)
        binding.buttonNextScreen.setLoadingState()
    }

    private fun hideLoading() {
        setFragmentWindowFlags(false)
        // Makes the main container visible and stops the button spinner.
        binding.constraint.visibility = View.VISIBLE
        binding.buttonNextScreen.clearLoading()
    }

    override fun onResume() {
        super.onResume()
        // Resets the window flags on each resume, so flags set during loading do not persist after
        // returning to this screen.
        setFragmentWindowFlags(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated here, and the `viewBinding` delegate binds to it afterwards.
        return inflater.inflate(R.layout.fragment_register_email_sms, container, false)
    }


}
