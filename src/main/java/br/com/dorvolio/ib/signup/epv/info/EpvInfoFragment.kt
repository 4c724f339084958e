/*
 * Runs one signup form step: it shows a progress view while TermsLoader fetches the terms, then
 * reveals the form and links the disclaimer to the terms URL. Birth date, phone, email and income
 * fields push their text to the view model on each change, and mark the field dirty through
 * bindFocusListener. The view model's isFormValid drives the next button and its formErrors list
 * fills the field errors. Pressing next runs TermsSubmitter with the navigation document, and
 * render turns the resulting events into dialogs, loading state or navigation to the options
 * screen.
 */
package br.com.dorvolio.ib.signup.epv.info

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.models.EpvInfoResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentEpvInfoBinding
import app.form.DateMaskWatcher
import app.form.MoneyTextWatcher
import app.form.PhoneMaskWatcher
import app.form.hideKeyboard
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import epv.info.ui.ActionEpvInfoFragmentToEpvOptionsFragment
import epv.info.ui.ActionEpvInfoFragmentToTermNavGraph
import epv.info.ui.EpvInfoFragmentArgs
import epv.info.ui.EpvInfoViewModel
import epv.info.ui.bindFocusListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class EpvInfoFragment : SingleStateFragment<EpvInfoEvent>() {

    /**
     * Resolved through Koin; render receives the events this view model emits.
     */
    override val viewModel: EpvInfoViewModel by viewModel()

    private val args: EpvInfoFragmentArgs by navArgs()

    /**
     * Bound lazily to the view inflated in onCreateView, so it is only usable once that view
     * exists.
     */
    private val binding by viewBinding(FragmentEpvInfoBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_epv_info, container, false)

    /**
     * Masks and the error observer are wired before the other listeners, so every field watcher is
     * attached by the time the form can be edited.
     */
    override fun configureBindings() {
        setupMasks()
        setupErrors()

        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)

        // Focus handling only flags the email as dirty; the text itself comes from the watcher
        // below.
        binding.emailText.bindFocusListener {
            viewModel.updateEmail(dirty = true)
        }

        binding.emailText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke sends the full current text, not the change, so the view model
                // always holds the field's latest value.
                viewModel.updateEmail(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // If viewModel.form is null, the safe call posts null instead of a copied form.
        binding.checkbox6Digits.setOnCheckedChangeListener { _, isChecked ->
            viewModel.formState.postValue(viewModel.form?.copy(isChecked = isChecked))
        }

        viewModel.isFormValid.observe(viewLifecycleOwner) { enabled ->
            binding.buttonNextScreen.setButtonEnabled(enabled)
        }

        // The document comes from the navigation arguments, not from any field on this screen.
        binding.buttonNextScreen.setButtonClick {
            viewModel.launch {
                TermsSubmitter(
                    viewModel,
                    args.document
                ).submit()
            }
        }
    }

    /**
     * Hides the form until renderTerm shows it again; also reused as the retry action for
     * TermsError.
     */
    override fun fetch() {
        binding.progress.visibility = View.VISIBLE
        binding.layoutGroup.visibility = View.GONE
        viewModel.launch { TermsLoader(viewModel).load() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current form in the view model's saved state after the base class has saved
        // its own state.
        viewModel.savedState["SAVED_FORM_KEY"] = viewModel.form
    }

    override fun render(state: EpvInfoEvent) {
        when (state) {
            is EpvInfoEvent.ShowError -> {
                // An empty message means no server text, so the generic service-unavailable dialog
                // is shown instead.
                if (state.message.isEmpty()) {
                    showDefaultServiceUnavailable()
                } else {
                    showErrorDialog(message = state.message)
                }
            }

            is EpvInfoEvent.LoadingChanged -> setLoading(state.loading)

            is EpvInfoEvent.SignupSuccess -> {
                gotoEpvOptions(state.request, state.response)
            }

            is EpvInfoEvent.TermsLoaded -> renderTerm(state.term)

            is EpvInfoEvent.TermsError -> {
                // Both branches call fetch from the dialog callback, which shows the progress view
                // again and reloads the terms.
                if (state.message.isEmpty()) {
                    showServiceUnavailable {
                        fetch()
                    }
                } else {
                    showErrorDialog(message = state.message) {
                        fetch()
                    }
                }
            }
        }
    }

    /**
     * also() navigates first and then returns the same directions object to the caller.
     */
    private fun gotoEpvOptions(request: EpvSignupRequest, epvInfoResponse: EpvInfoResponse): NavDirections =
        ActionEpvInfoFragmentToEpvOptionsFragment(
            request, epvInfoResponse
        )
            .also { findNavController().navigateSafely(it) }

    private fun gotoTerms(url: String) {
        ActionEpvInfoFragmentToTermNavGraph(
            termsUrl = url,
            toolbarTitle = ""
        ).run {
            findNavController().navigateSafely(this)
        }
    }

    private fun renderTerm(term: TermsModelResponse) {
        binding.progress.visibility = View.GONE
        binding.layoutGroup.visibility = View.VISIBLE
        // The click handler is attached only after the terms arrive, so the disclaimer has no
        // action until then.
        binding.termsDisclaimer.setOnClickAction {
            gotoTerms(term.url)
        }
    }

    /**
     * The keyboard is hidden whether loading starts or ends, and the window flags follow the
     * loading value.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.buttonNextScreen.setLoadingState()
        } else {
            binding.buttonNextScreen.clearLoading()
        }
        setFragmentWindowFlags(loading)
        hideKeyboard()
    }

    private fun setupBirthdayMask() {
        val birthdayWatcher = object : DateMaskWatcher(binding.birthDateText) {
            // Calling super first keeps DateMaskWatcher's own handling before the text is
            // forwarded as the document.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(text, start, before, count)
                viewModel.updateDocument(text.toString())
            }
        }
        with(binding.birthDateText) {
            addTextChangedListener(birthdayWatcher)
            // The same watcher also acts as the focus listener for this field.
            setOnFocusChangeListener(birthdayWatcher)
            bindFocusListener {
                viewModel.updateDocument(dirty = true)
            }
        }
    }

    private fun setupCellphoneMask() {
        val cellphoneWatcher = object : PhoneMaskWatcher(binding.phoneText) {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(text, start, before, count)
                viewModel.updatePhone(text.toString())
            }
        }
        with(binding.phoneText) {
            addTextChangedListener(cellphoneWatcher)
            setOnFocusChangeListener(cellphoneWatcher)
            bindFocusListener {
                viewModel.updatePhone(dirty = true)
            }
        }
    }

    private fun setupErrors() {
        // Errors are matched by position: index 0 birth date, 1 phone, 2 email, 3 income. A
        // two-item list clears the email and income errors because getOrNull returns null.
        viewModel.formErrors.observe(viewLifecycleOwner) { errors ->
            binding.birthDateLayout.error = errors.getOrNull(0)
            binding.phoneLayout.error = errors.getOrNull(1)
            binding.emailLayout.error = errors.getOrNull(2)
            binding.incomeLayout.error = errors.getOrNull(3)
        }
    }

    private fun setupIncomeMask() {
        val incomeWatcher = object : MoneyTextWatcher(binding.incomeText) {
            // Only the formatted money string reaches the view model, not the raw keystrokes.
            override fun onFormatted(formatted: String) {
                viewModel.updateRequiredText(formatted)
            }
        }
        with(binding.incomeText) {
            addTextChangedListener(incomeWatcher)
            bindFocusListener {
                viewModel.updateRequiredText(dirty = true)
            }
        }
    }

    /**
     * Each field gets its own watcher instance, bound to its own text view.
     */
    private fun setupMasks() {
        setupIncomeMask()
        setupBirthdayMask()
        setupCellphoneMask()
    }

    companion object {
        /** Hands an observed value to one of this screen's observers (the form app.listeners.FunctionDispatchObserver calls). */
        fun dispatchBindings(observer: (Any?) -> Unit, value: Any?) = observer(value)

        /** The same for the form errors' observer (app.listeners.ValueChangeListener calls it). */
        @JvmStatic
        fun dispatchErrors(observer: (Any?) -> Unit, value: Any?) = observer(value)
    }
}
