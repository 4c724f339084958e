/*
 * Drives the screen that creates a random Pix key. A click on the register button opens a
 * transaction-token screen, and a successful token makes the host HomePixActivity launch a
 * validation activity. When that validation returns RESULT_OK, the key request is sent. The
 * request runs in the view model's scope and emits RandomKeyState values, which render turns into
 * a loading button, an error dialog or navigation to the next destination. Each outcome also
 * records PIX_RANDOM_KEY analytics and dispatches them.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.random_key

import appsflyer.cache.AnalyticsEvent
import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.GetPixKeyRequest
import br.com.dorvolio.ib.commons.models.PostKeyPixResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.databinding.FragmentRandomKeyBinding
import br.com.dorvolio.ib.pix.pix_home.HomePixActivity
import app.barcode.ConnectionErrorHandler
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import talvizo.RandomKeyDestination
import talvizo.RandomKeyViewModel
import session.SessionExpiredHandler
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract

class RandomKeyFragment : SingleStateFragment<RandomKeyState>(), AnalyticsHelper {

    companion object {
        /**
         * Success passes startValidationRandomKey to the host activity and logs the "Senha" step
         * as passed; the cast throws if the host is not a HomePixActivity. Fail logs the step as
         * failed, and null or any other result does nothing.
         */
        private fun onStartForResult(fragment: RandomKeyFragment, result: TransactionTokenResult?) {
            when (result) {
                is TransactionTokenResult.Success -> {
                    val activity = fragment.requireActivity() as HomePixActivity
                    activity.launchTokenValidation(fragment.startValidationRandomKey)
                    AnalyticsHelper.trackStep(
                        fragment.requireContext(),
                        AnalyticsEvent.PIX_RANDOM_KEY,
                        "Senha",
                        true
                    )
                }
                is TransactionTokenResult.Fail -> {
                    AnalyticsHelper.trackStep(
                        fragment.requireContext(),
                        AnalyticsEvent.PIX_RANDOM_KEY,
                        "Senha",
                        false
                    )
                }
                else -> {

                }
            }
        }

        /**
         * Only RESULT_OK sends the key request, so a cancelled validation leaves the screen idle
         * with no state emitted.
         */
        fun onValidationResult(fragment: RandomKeyFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.getPixKey()
            }
        }
    }

    override val viewModel by viewModel<RandomKeyViewModel>()
    /**
     * Used by renderSuccess as the navigation target and always carries the fixed "RANDOM_KEY"
     * argument.
     */
    private val destination: NavDirections = RandomKeyDestination("RANDOM_KEY")
    private val binding by viewBinding(FragmentRandomKeyBinding::bind)
    private val appNavigator: IAppNavigator by inject()

    private val navigation: NavController
        get() = findNavController()

    /**
     * Both launchers are registered as property initializers, so they exist before the fragment is
     * created, as the Activity Result API requires.
     */
    private val startForResult = registerForActivityResult(
        TransactionTokenContract(appNavigator)
    ) { result -> onStartForResult(this, result) }

    private val startValidationRandomKey = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onValidationResult(this, result) }

    /**
     * Each state maps to one render path, and Success navigates away from this screen.
     */
    override fun render(state: RandomKeyState) {
        when (state) {
            is RandomKeyState.Error -> renderError(state.message)
            is RandomKeyState.Loading -> renderLoad(state.isLoading)
            is RandomKeyState.Success -> renderSuccess(state.profile)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_random_key, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click handlers are wired only here because setButton reads binding, which needs the
        // inflated view.
        setButton()
    }

    private fun hideLoad() {
        // Pairs with showLoad: it passes false where showLoad passes true and clears the button's
        // loading state.
        setFragmentWindowFlags(false)
        binding.buttonRegisterKey.clearLoading()
    }

    private fun renderError(message: String) {
        // An empty message falls back to the generic service-unavailable screen. For example,
        // Error("") shows that screen, while Error("Timeout") shows a dialog with "Timeout".
        // Either way the raw message still goes to trackError.
        if (message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }

        AnalyticsHelper.trackStep(
            requireContext(),
            AnalyticsEvent.PIX_RANDOM_KEY,
            "Geração da chave aleatória",
            false
        )
        AnalyticsHelper.trackFlowFinished(requireContext(), AnalyticsEvent.PIX_RANDOM_KEY)
        AnalyticsHelper.trackError(requireContext(), message, AnalyticsEvent.PIX_RANDOM_KEY)
        AnalyticsHelper.dispatch(requireContext())
    }

    private fun renderLoad(isLoad: Boolean) {
        if (isLoad) showLoad() else hideLoad()
    }

    private fun renderSuccess(profile: PostKeyPixResponse) {
        AnalyticsHelper.trackStep(
            requireContext(),
            AnalyticsEvent.PIX_RANDOM_KEY,
            "Geração da chave aleatória",
            true
        )
        AnalyticsHelper.trackFlowFinished(requireContext(), AnalyticsEvent.PIX_RANDOM_KEY)
        AnalyticsHelper.trackSuccess(requireContext(), AnalyticsEvent.PIX_RANDOM_KEY)
        AnalyticsHelper.dispatch(requireContext())
        // Navigation happens only after dispatch, so the success events are sent before the screen
        // leaves.
        navigation.navigate(destination)
    }

    private fun showLoad() {
        setFragmentWindowFlags(true)
        binding.buttonRegisterKey.setLoadingState()
    }

    private fun setButton() {
        binding.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }

        binding.buttonRegisterKey.setButtonClick {
            // The button never calls getPixKey directly; the request runs only after both the
            // token result and the validation result succeed.
            startForResult.applySlideUpTransition(requireActivity())
        }
    }

    /**
     * Builds a request with a null key and type "EVP", using the branch and account number from
     * the view model's account.
     */
    private fun getPixKey() {
        val request = GetPixKeyRequest(
            key = null,
            branch = viewModel.account.branchCode,
            accountNumber = viewModel.account.accountNumber,
            keyType = "EVP",
        )
        viewModel.launch {
            viewModel.emit(RandomKeyState.Loading(true))
            val response = RequestHandler.instance.doRequest(true) {
                viewModel.services.postKeyDocument(request)
            }
            // Not-connected and session-expired responses go to app-wide handlers using the
            // application context. Both end the coroutine before any further state is emitted.
            if (response.isNotConnected()) {
                ConnectionErrorHandler.showNotConnected(AppContextHolder.get())
                return@launch
            }
            if (response.isSessionExpired()) {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.get())
                return@launch
            }
            // Loading(false) comes before the result, so the button leaves its loading state
            // before a dialog opens or navigation happens.
            viewModel.emit(RandomKeyState.Loading(false))
            when (response) {
                is ResponseWrapper.Error -> {
                    viewModel.emit(RandomKeyState.Error(response.message))
                }
                is ResponseWrapper.Success -> {
                    // A Success with null content emits nothing more, leaving the screen idle
                    // after Loading(false), with no dialog or navigation.
                    response.content?.let {
                        viewModel.emit(RandomKeyState.Success(it))
                    }
                }
                else -> Unit
            }
        }
    }
}
