/*
 * Runs a screen where the user types a password and its confirmation, ticks a checkbox and
 * submits. Text and focus changes go to CreatePasswordViewModel, whose canSubmit and errors
 * LiveData drive the submit button and the field errors. Results come back as PasswordEvent values
 * through render. fetch shows a progress bar and starts loading the terms, and the form only
 * appears once a TermsEvent arrives. A tariff note is parsed from a remote config JSON string, and
 * the form state is written to the view model's savedStateHandle when the instance state is saved.
 */
package br.com.dorvolio.ib.signup.epv.createPassword

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.TariffList
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentEpvCreatePasswordBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.form.hideKeyboard
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.setOnFocusChangeAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import navigation.EpvCreatePasswordArgs
import navigation.ToTermsDirections
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class EpvCreatePasswordFragment : SingleStateFragment<PasswordEvent>() {

    override val viewModel: CreatePasswordViewModel by stateViewModel()

    private val args: EpvCreatePasswordArgs by navArgs()

    private val binding by viewBinding(FragmentEpvCreatePasswordBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_epv_create_password, container, false)

    /**
     * Navigates as a side effect of building the directions; render ignores the returned value.
     */
    private fun gotoSuccess(): NavDirections =
        ActionOnlyNavDirections(R.id.action_epvCreatePasswordFragment_to_epvSignupSuccessFragment).also {
            findNavController().navigateSafely(it)
        }

    private fun gotoTerms(termsUrl: String) {
        val args = ToTermsDirections(termsUrl, "")
        findNavController().navigateSafely(args)
    }

    /**
     * Hides the progress bar that fetch showed and reveals the form, so the disclaimer can only be
     * tapped once a terms URL is known.
     */
    private fun renderTerm(terms: TermsModelResponse) = with(binding) {
        progress.isVisible = false
        layoutNewPassword.isVisible = true

        termsDisclaimer.setOnClickAction {
            gotoTerms(terms.url)
        }
    }

    /**
     * Handles both the start and the end of loading, so the keyboard is dismissed in either case.
     */
    private fun setLoading(isLoading: Boolean) {
        with(binding) {
            if (isLoading) buttonNextScreen.setLoadingState()
            else buttonNextScreen.clearLoading()
        }
        setFragmentWindowFlags(isLoading)
        hideKeyboard()
    }

    private fun subscribe() {
        with(binding) {
            viewModel.canSubmit.observe(viewLifecycleOwner) {
                buttonNextScreen.setButtonEnabled(it)
            }

            // Reads the list by position: index 0 goes to the password field and index 1 to the
            // confirmation field. A shorter list clears the missing error, because getOrNull
            // returns null for it.
            viewModel.errors.observe(viewLifecycleOwner) { errors ->
                password.error = errors.getOrNull(0)
                password6DigitsConfirmation.error = errors.getOrNull(1)
            }
        }
    }

    override fun configureBindings(): Unit = with(binding) {
        subscribe()

        toolbar.setBackButtonClick(requireActivity()::onBackPressed)

        password6DigitsTextInputEditText.doOnTextChanged { text, _, _, _ ->
            viewModel.updatePassword(text.toString())
        }

        // Sends only isDirty = true with no new text, so the view model can mark the field as
        // touched.
        password6DigitsTextInputEditText.setOnFocusChangeAction {
            viewModel.updatePassword(isDirty = true)
        }

        password6DigitsConfirmationTextInputEditText.doOnTextChanged { text, _, _, _ ->
            viewModel.updateConfirmPassword(text.toString())
        }

        password6DigitsConfirmationTextInputEditText.setOnFocusChangeAction {
            viewModel.updateConfirmPassword(isDirty = true)
        }

        // copy keeps the other form fields. If formState holds null, it stays null and the
        // checkbox change is dropped.
        checkbox6Digits.setOnCheckedChangeListener { _, isChecked ->
            viewModel.formState.value = viewModel.formState.value?.copy(isChecked = isChecked)
        }

        // Submits together with the request received through the navigation arguments.
        buttonNextScreen.setButtonClick {
            viewModel.launch { SubmitPasswordLambda(viewModel, args.request)() }
        }

        // Any parse failure leaves the tariff text untouched
        val tariff: TariffList? = try {
            // TypeToken keeps the generic type so Gson can build a TariffList.
            val type = object : TypeToken<TariffList>() {}.type
            Gson().fromJson<TariffList>(RemoteConfigManager.getStringProperty("tariff"), type)
        } catch (e: Exception) {
            null
        }

        tariff?.let {
            textTariff.apply {
                @Suppress("DEPRECATION")
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it.text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(it.text)
                }
                // A tariff that parses but has enabled set to false hides the text.
                isVisible = it.enabled
            }
        }
    }

    override fun fetch() {
        // Passes false, the same value setLoading passes when loading ends.
        setFragmentWindowFlags(false)
        binding.progress.isVisible = true
        viewModel.launch { FetchTermsLambda(viewModel)() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under a fixed key, so any code that restores this state must use the same key.
        viewModel.savedStateHandle.set("EpvPasswordConfirmationFormState", viewModel.formState.value)
    }

    override fun render(state: PasswordEvent) {
        // An empty message picks the default service-unavailable dialog. For a FetchErrorEvent,
        // both dialogs retry by calling fetch, which shows the progress bar again. A ClearEvent
        // moves on to the success screen.
        when (state) {
            is PasswordEvent.ClearEvent -> gotoSuccess()
            is PasswordEvent.ErrorEvent -> if (state.message.isEmpty()) showDefaultServiceUnavailable() else showErrorDialog(message = state.message)
            is PasswordEvent.LoadingEvent -> setLoading(state.isLoading)
            is PasswordEvent.TermsEvent -> renderTerm(state.terms)
            is PasswordEvent.FetchErrorEvent -> if (state.message.isEmpty()) showServiceUnavailable { fetch() } else showErrorDialog(message = state.message) { fetch() }
        }
    }

    companion object {
        /** Hands canSubmit's value to the button's observer (app.listeners.DispatchObserver's kind 3). */
        fun dispatchButtonObserver(observer: (Any?) -> Unit, value: Any?) = observer(value)

        /** Hands the errors' value to their observer (app.listeners.ListDispatchObserver's kind 2). */
        fun dispatchErrorsObserver(observer: (Any?) -> Unit, value: Any?) = observer(value)
    }
}
