/*
 * Drives the six-digit password step of signup for a user without an account. The code the user
 * types is sanitized and encrypted, then combined with a client id and the CPF held by the
 * activity-shared ApplicationViewModel into a request, which is dispatched to
 * CreatePasswordEventMapper. That same ViewModel is the fragment's StateHolder, so its loading,
 * submitted and error states come back through render. On success the fragment logs an analytics
 * event, stores the CPF in preferences, navigates with a cleared stack and finishes the activity.
 * The activity window flags are set while the button shows loading and cleared whenever loading
 * ends.
 */
package br.com.dorvolio.ib.signup.maxima.ui.create_password

import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.databinding.FragmentCreatePasswordNonAccountBinding
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.signup.R
import createpassword.CreatePasswordStates
import app.crypto.PublicKeyEncryption as RsaEncryption
import app.form.getNavController
import app.form.hideKeyboard
import app.form.sanitize
import app.form.setActivityWindowFlags
import app.form.setColoredBoldText
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import androidx.lifecycle.ViewModel
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.os.bundleOf
import app.prefs.PreferencesManager
import app.state3.StateHolder
import viewmodel.ApplicationViewModel

internal class CreatePasswordNonAccountFragment : MVIFragment<CreatePasswordStates>() {

    /**
     * Returning the same ViewModel that receives dispatched events closes the loop: every event
     * sent from the next button reaches the screen again as a state in render.
     */
    override fun getUiStateMachine(): StateHolder<CreatePasswordStates> = viewModel

    private val binding by viewBinding(FragmentCreatePasswordNonAccountBinding::bind)

    private val appNavigator by inject<IAppNavigator>()

    private val viewModel by viewModel<CreatePasswordEventMapper>()

    /**
     * Shared with the host activity, so the CPF entered on earlier signup screens is read here
     * both for the request and after success.
     */
    private val sharedSignUpMaximaViewModel by sharedViewModel<ApplicationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setButtons()
        setObservers()
    }

    override fun render(state: CreatePasswordStates) {
        // Only the three Maxima state types are handled; any other state type leaves the screen
        // unchanged.
        when (state.stateType) {
            is PasswordCreationState.MaximaLoadingState -> {
                renderLoading()
            }
            is PasswordCreationState.MaximaSubmittedState -> {
                renderCreatePasswordSuccess(state)
            }
            is PasswordCreationState.MaximaErrorState -> {
                renderCreatePasswordError(state)
            }
            else -> {}
        }
    }

    private fun renderLoading() {
        showLoadingButton()
    }

    private fun renderCreatePasswordError(state: CreatePasswordStates) {
        hideLoadingButton()
        // An empty message falls back to the generic service-unavailable screen, while a non-empty
        // one is shown verbatim under the attention title.
        if (state.message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else  {
            showErrorDialog(
                message = state.message,
                title = getString(R.string.text_attention)
            )
        }
    }


    private fun renderCreatePasswordSuccess(state: CreatePasswordStates) {
        // A submitted state without a response is treated as a failure: loading is cleared and a
        // generic error dialog appears instead of navigating.
        state.createPasswordResponse?.let {
            logEvent(
                event = "signup_cadastrar_senha",
                params = bundleOf(
                    Pair(getString(R.string.tipo_cliente), getString(R.string.maxima))
                )
            )
            // The raw CPF is stored under the biometric key, while the navigator receives the
            // sanitized form; the activity is finished after navigation is requested.
            val cpf = sharedSignUpMaximaViewModel.cpf()
            PreferencesManager.instance.put("biometric_cpf_cnpj", cpf)

            appNavigator.navigate(
                context= requireContext(),
                user = cpf.sanitize(),
                clearStack = true
            )

            requireActivity().finish()
        } ?: let {
            hideLoadingButton()
            showErrorDialog(
                message = getString(R.string.error),
                title = getString(R.string.text_attention)
            )
        }
    }

    private fun setButtons() {
        binding.toolbar.setBackButtonClick {
            hideKeyboard()
            // Window flags are restored before popping back, the same reset onResume performs.
            setFragmentWindowFlags(true)
            getNavController().navigateUp()
        }

        binding.buttonNextScreen.setButtonClick {
            hideKeyboard()
            // The typed code is sanitized first and only its encrypted form goes into the request.
            val password = RsaEncryption.encryptor.encrypt(
                binding.inputPassword.getCode().sanitize()
            )
            val idCanal =  Keys.clientId6()
            // The channel id from Keys is passed through NativeLib.dc, and the string form of the
            // result becomes the request's clientId.
            val clientId = NativeLib.dc(idCanal).toString()
            val cpf = sharedSignUpMaximaViewModel.cpf().sanitize()
            val createPasswordRequest = CreatePassword6DigitsRequest(
                clientId = clientId,
                encryptedPassword = password,
                documentNumber = cpf,
                renda = null,
                codigoProfissao = null
            )
            // isNonAccount is left at its default of true for this screen.
            viewModel.dispatch(CreatePasswordEvent.CreatePassword(createPasswordRequest))
        }
        binding.textInstruction.setColoredBoldText(
            19,
            getString(R.string.create_password_instruction),
            R.color.color_blue_02
        )
    }

    private fun setObservers() {
        with(binding) {
            inputPassword
                .isTextComplete
                .observe(viewLifecycleOwner) {
                    // The button is enabled only while the code input reports the code as
                    // complete; a null value is not expected here.
                    buttonNextScreen.setButtonEnabled(it!!)
                }
        }
    }

    private fun showLoadingButton() {
        // Paired with hideLoadingButton, which resets the same flag to false on every path that
        // leaves the loading state.
        requireActivity().setActivityWindowFlags(true)
        binding.buttonNextScreen.setLoadingState()
    }

    private fun hideLoadingButton() {
        requireActivity().setActivityWindowFlags(false)
        binding.buttonNextScreen.clearLoading()
    }

    fun Activity.logEvent(event: String) {
        AnalyticsHelper.logEvent(this, event)
    }

    fun Fragment.logEvent(event: String) {
        AnalyticsHelper.logEvent(this, event)
    }

    /**
     * This Bundle overload is the one renderCreatePasswordSuccess calls; each helper here only
     * forwards to AnalyticsHelper with its own receiver.
     */
    fun Fragment.logEvent(event: String, params: Bundle) {
        AnalyticsHelper.logEvent(this, event, params)
    }

    fun Fragment.logEvent(event: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(this, event, params)
    }

    fun RecyclerView.ViewHolder.logEvent(event: String, context: Context) {
        AnalyticsHelper.logEvent(this, event, context)
    }

    fun ViewModel.logEvent(event: String, context: Context) {
        AnalyticsHelper.logEvent(this, event, context)
    }

    fun Fragment.logEventCard(event: String, value: String) {
        AnalyticsHelper.logEventCard(this, event, value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate binds to the view inflated here, so this layout must match
        // FragmentCreatePasswordNonAccountBinding.
        return inflater.inflate(R.layout.fragment_create_password_non_account, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen always hides the keyboard and resets the fragment window flags.
        hideKeyboard()
        setFragmentWindowFlags(false)
    }

    companion object {
        /** Hands each observed value to its function (TaggedObserver's last kind, whose kind 1 does the same inline). */
        @JvmStatic
        fun dispatchObserverCallback(callback: (Any?) -> Unit, value: Any?) = callback(value)
    }
}
