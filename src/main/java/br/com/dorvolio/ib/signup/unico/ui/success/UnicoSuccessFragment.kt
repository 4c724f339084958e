/*
 * Submits the signup documents as soon as its view exists and renders the view model's
 * SignupState. sendSignupDocs builds the request from stored preferences and the transactionId
 * argument and hands it to UnicoSuccessViewModel. render toggles a spinner and, on success, either
 * leaves for the non-account screen or reveals the content. On error it shows a dialog whose
 * action retries or goes to sign-in. Back press is swallowed, so goSignin is the way out.
 */
package br.com.dorvolio.ib.signup.unico.ui.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import br.com.dorvolio.ib.commons.models.DeviceInfo
import br.com.dorvolio.ib.commons.models.SignupDocsRequest
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentUnicoFlowSuccessBinding
import app.form.registerBackAction
import app.form.sanitize
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferencesManager
import app.storage2.SharedPrefsStore
import app.signup.unico.UnicoSuccessViewModel
import java.net.HttpURLConnection

class UnicoSuccessFragment : SingleStateFragment<SignupState>() {

    private val binding by viewBinding(FragmentUnicoFlowSuccessBinding::bind)
    override val viewModel by viewModel<UnicoSuccessViewModel>()
    private val pref: SharedPrefsStore<String> by lazy {
        SharedPrefsStore(requireContext())
    }
    private val appNavigator: IAppNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_unico_flow_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendSignupDocs()

        bindListeners()
        // Written on every view creation, before the submission's outcome is known.
        pref.putBoolean2("IS_FIRST_ACCESS", true)
    }

    override fun render(state: SignupState) {
        when (state) {
            is SignupState.Loading -> renderLoading()
            is SignupState.Success -> renderSuccess()
            is SignupState.Error -> renderError(state.message, state.statusCode)
        }
    }

    private fun bindListeners() = with(binding) {
        buttonAccess.setButtonClick { goSignin() }
        registerBackAction {
            // don't allow to come back when this screen is presented
        }
    }

    private fun hideLoading() = with(binding) {
        progress.hide()
        ivBackground.visibility = View.VISIBLE
        constraint.isVisible = true
    }

    private fun renderError(message: String, statusCode: Int?) {
        // Example: a 400 with a message offers only the way to sign-in; any other code, null
        // included, retries; an empty message shows the service-unavailable screen with a retry
        // whatever the code.
        if (message.isNotEmpty()) {
            when (statusCode) {
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    showErrorDialog(
                        message = message
                    ) {
                        goSignin()
                    }
                }

                else -> showErrorDialog(
                    message = message
                ) {
                    sendSignupDocs()
                }
            }
        } else {
            showServiceUnavailable {
                sendSignupDocs()
            }
        }
    }

    private fun renderLoading() = with(binding) {
        progress.show()
        ivBackground.visibility = View.GONE
        constraint.isVisible = false
    }

    private fun renderSuccess() {
        // Bundle.getBoolean yields false when the key is absent, so a missing flag reveals this
        // screen's content.
        if (requireArguments().getBoolean("IS_NON_ACCOUNT")) {
            findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_unicoSuccess_to_successNonAccountFragment)
            )
        } else {
            hideLoading()
        }
    }


    internal fun sendSignupDocs() {
        // A missing stored id becomes an empty session id rather than failing.
        val deviceId = PreferencesManager.instance
            .preferences.read("UUID_NOTIFICATION", String::class) ?: ""
        // If absent this is null, and toString below turns it into the text "null".
        val transactionId = requireArguments().getString("transactionId")
        val document = PreferencesManager.instance
            .preferences.read("session.document_number", String::class)

        val signupDocsParams = SignupDocsRequest(
            cpfCnpj = document.sanitize(),
            transactionId = transactionId.toString(),
            device = DeviceInfo(
                sessionId = deviceId
            )
        )
        // No result is read here; the screen changes only through render.
        viewModel.launch { viewModel.submitSignupDocs(signupDocsParams) }
    }

    internal fun goSignin() {
        // Finishes this activity and those below it that share its affinity before starting
        // sign-in, so back cannot reach the signup screens.
        requireActivity().finishAffinity()
        appNavigator.navigateToSignin(requireContext())
    }
}
