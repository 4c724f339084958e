/*
 * Runs a screen where the user types or pastes a billet's digit line, formats it as they type and
 * submits it to a reducer. onCreateView builds the binding, wires the clicks and attaches
 * BilletTextWatcher. The watcher groups the digits, updates the counter and enables the submit
 * button. On submit, billetEntryProcessor sends a regular or insurance action to the reducer. The
 * states it emits come back through render, which navigates to the details screen or shows a
 * dialog, and each outcome is also written to the AppsFlyer cache under BILL_PAYMENTS.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import app.account2.AccountRepository
import app.analytics2.AnalyticsHelper
import app.binding.FormToolbarBinding
import app.form.NoOpActionA.INSTANCE as DefaultDialogAction
import app.form.hideKeyboard
import app.form.sanitize
import app.form.setActivityWindowFlags
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showBilletErrorDialog
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.payment.mapper.mapBilletToPaymentModel
import app.payment.mapper.mapInsuranceToPaymentModel
import app.state3.StateHolder
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.PaymentModelView
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.legacy.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.billet.ActionRenneViaEntryToDetails
import payment.billet.RenneViaEntryReducer
import payment.billet.RenneViaEntryStates
import payment.billet.StateType

class RenneViaEntryFragment : MVIFragment<RenneViaEntryStates>(), AnalyticsHelper  {

    /**
     * Hands the base MVI fragment the reducer whose emitted states are delivered to render.
     */
    override fun getUiStateMachine(): StateHolder<RenneViaEntryStates> = viewModel
    /**
     * Holds the digit count as a string, written by BilletTextWatcher on every non-empty change
     * and then read back for the counter text.
     */
    var characters: String? = null

    private val viewModel by viewModel<RenneViaEntryReducer>()
    private lateinit var binding: FormToolbarBinding
    private val navigator: NavController get() = findNavController()
    /**
     * Kept so inputTextObserver can detach the previous watcher before attaching a new one.
     */
    private var billetTextWatcher: BilletTextWatcher? = null
    /**
     * Lazy because requireActivity only works once the fragment is attached.
     */
    private val clipboardManager by lazy { requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * Picks the action from the first character: a value starting with "8" goes to the insurance
     * flow and anything else, including an empty value, goes to the regular billet flow. The
     * submitted value is then cached as the barcode reading, and addDataIfPresent runs only after
     * that putValue.
     */
    private fun billetEntryProcessor(value: String) {
        hideKeyboard()
        if (value.isNotEmpty() && value.first().toString() == "8") {
            viewModel.dispatch(BilletEntryAction.RenneViaInsuranceEntryAction(value))
        } else {
            viewModel.dispatch(BilletEntryAction.RenneViaEntryAction(value))
        }
        AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.BILL_PAYMENTS, CHECK_BARCODE, value)
        AppsFlyerCacheStore.addDataIfPresent(requireContext(), AnalyticsEvent.BILL_PAYMENTS)
    }

    /**
     * Undoes showLoading: it clears the activity window flags and stops the progress spinner.
     */
    private fun closeLoading() {
        requireActivity().setActivityWindowFlags(false)
        binding.progressButton.isLoading = false
    }

    /**
     * Records a failed validation (false) and its description, the counterpart of the success
     * record in goToNextStep.
     */
    private fun failureStatusAppsFlyer(description: String) {
        AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.BILL_PAYMENTS, CHECK_VALIDATION_CODE, false)
        AppsFlyerCacheStore.setStatusFailure(requireContext(), description, AnalyticsEvent.BILL_PAYMENTS)
    }

    /**
     * Navigates first, then marks validation as true and clears any failure status left by an
     * earlier attempt.
     */
    private fun goToNextStep(value: PaymentModelView) {
        val navController = navigator
        navController.navigate(ActionRenneViaEntryToDetails(value))
        AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.BILL_PAYMENTS, CHECK_VALIDATION_CODE, true)
        AppsFlyerCacheStore.clearStatus(requireContext(), AnalyticsEvent.BILL_PAYMENTS)
    }

    // A typed line or barcode has 43 to 48 digits.
    private fun hasLinhaDigitavelOuCodigoBarrasCopied(): Boolean {
        // Looks only at the first clip item. A missing clip, item or text, or empty text, gives
        // false; otherwise only digits are counted, so "23790.12345 ..." is judged by its digits
        // alone.
        return clipboardManager.primaryClip?.getItemAt(0)?.text.let { text ->
            if (!text.isNullOrEmpty()) {
                text.filter { it.isDigit() }.length in 43..48
            } else
                false
        }
    }

    private fun inputTextObserver() {
        // onCreateView and onResume both call this, and the removal keeps the field from ever
        // holding two watchers at once.
        billetTextWatcher?.let { binding.inputField.removeTextChangedListener(it) }
        billetTextWatcher = BilletTextWatcher(binding, this).also {
            binding.inputField.addTextChangedListener(it)
        }
    }

    private fun prepareViews() {
        binding.toolbar.setBackButtonClick {
            navigator.popBackStack()
        }

        // Pastes only the digits from the clipboard. setText then fires the watcher, which
        // re-inserts the separators.
        binding.button.setOnClickAction {
            clipboardManager.primaryClip?.let { clip ->
                val text = clip.getItemAt(0)?.text
                if (!text.isNullOrEmpty()) {
                    binding.inputField.setText(
                        text.filter { it.isDigit() }.toString()
                    )
                }
            }
        }

        binding.progressButton.setOnSingleClickListener {
            processBillet()
        }
        // The keyboard's Done key submits only when the field has at least 44 characters,
        // separators included; otherwise returning false leaves the key to its default handling.
        binding.inputField.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.inputField.length() >= 44) {
                hideKeyboard()
                val billetEntry = binding.inputField.text.toString().filter { it.isDigit() }
                billetEntryProcessor(billetEntry)
                true
            } else {
                false
            }
        }
    }

    /**
     * By default it submits the field's digits without separators. It also sets the fragment
     * window flags, which onResume clears again.
     */
    private fun processBillet(
        billetEntry: String = binding.inputField.text.toString().filter { it.isDigit() }
    ) {
        hideKeyboard()
        setFragmentWindowFlags(true)
        billetEntryProcessor(billetEntry)
    }

    /**
     * A null stateType renders nothing.
     */
    override fun render(state: RenneViaEntryStates) {
        when (state.stateType) {
            is StateType.Success -> renderSuccessState(state)
            is StateType.Loading -> renderLoadState()
            is StateType.Error -> renderErrorState(state.title, state.description)
            is StateType.SuccessInsurance -> renderSuccessInsuranceState(state)
            null -> Unit
        }
    }

    /**
     * Uses the shared AccountRepository, creating and storing it on first use. When accountInfo is
     * null the method returns before closeLoading, so the loading state is left as it was.
     */
    private fun renderSuccessInsuranceState(states: RenneViaEntryStates) {
        val application = requireActivity().application
        val accountRepository = AccountRepository.instance
            ?: AccountRepository(application).also { AccountRepository.instance = it }
        val accountInfo = accountRepository.accountInfo ?: return
        closeLoading()
        // A success state without an insurance payload falls back to the generic
        // service-unavailable dialog.
        if (states.successInsurance != null) {
            goToNextStep(
                states.successInsurance!!.mapInsuranceToPaymentModel(
                    accountInfo
                )
            )
        } else {
            showDefaultServiceUnavailable()
        }
    }

    /**
     * Same flow as the insurance case, but it maps the regular billet payload with
     * mapBilletToPaymentModel.
     */
    private fun renderSuccessState(states: RenneViaEntryStates) {
        val application = requireActivity().application
        val accountRepository = AccountRepository.instance
            ?: AccountRepository(application).also { AccountRepository.instance = it }
        val accountInfo = accountRepository.accountInfo ?: return
        closeLoading()
        if (states.success != null) {
            goToNextStep(
                states.success!!.mapBilletToPaymentModel(
                    accountInfo
                )
            )
        } else {
            showDefaultServiceUnavailable()
        }
    }

    /**
     * Chooses the dialog by what the state carries. A non-empty title gives the billet error
     * dialog with a no-op action. A description alone gives a generic error dialog titled with the
     * attention string. Neither gives the service-unavailable dialog. The failure is recorded in
     * every branch.
     */
    private fun renderErrorState(title: String?, description: String?) {
        closeLoading()
        if (!title.isNullOrEmpty()) {
            showBilletErrorDialog(
                title,
                description.toString(),
                DefaultDialogAction as () -> Unit
            )
        } else {
            if (!description.isNullOrEmpty()) {
                showErrorDialog(
                    description,
                    getString(R.string.text_attention)
                )
            } else {
                showDefaultServiceUnavailable()
            }
        }
        failureStatusAppsFlyer(description.toString())
    }

    private fun renderLoadState() {
        showLoading()
    }

    /**
     * Sets the activity window flags and starts the progress spinner, undone by closeLoading.
     */
    private fun showLoading() {
        requireActivity().setActivityWindowFlags(true)
        binding.progressButton.isLoading = true
    }

    override fun onResume() {
        super.onResume()
        // The paste button is only made visible here, never hidden, so once shown it stays visible
        // for the life of the view.
        if (hasLinhaDigitavelOuCodigoBarrasCopied())
            binding.button.visibility = View.VISIBLE
        this.inputTextObserver()
        setFragmentWindowFlags(false)
    }

    /**
     * Keeps the field formatted and the counter and submit button in step. onTextChanged updates
     * the counter, length filter and button state; afterTextChanged then rewrites the text with
     * separators.
     */
    class BilletTextWatcher(
        private val binding: FormToolbarBinding,
        private val fragment: RenneViaEntryFragment
    ) : TextWatcher {

        /**
         * The text as of the last afterTextChanged call. It tells deletions from insertions and
         * stops the rewrite from looping.
         */
        private var previousText: String = ""

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            when {
                // Empty text resets the counter to "0" without touching the filter or the button.
                p0.isNullOrEmpty() -> binding.titleText.text = "0"
                else -> {
                    val value = p0.filter { it.isDigit() }.toString()

                    fragment.characters = value.length.toString().sanitize()

                    // A leading "8" expects 48 digits plus 7 separators, so the cap is 55. Any
                    // other start expects 47 digits plus 7 separators, so the cap is 54. The
                    // returned string is the expected digit count shown in the counter.
                    val ignoredLetter = if (p0.first().toString() == "8") {
                        binding.inputField.filters = arrayOf(
                            InputFilter.LengthFilter(55)
                        )
                        "48"
                    } else {
                        binding.inputField.filters = arrayOf(
                            InputFilter.LengthFilter(54)
                        )
                        "47"
                    }
                    binding.titleText.text = String.format(
                        fragment.getString(R.string.counter_digitable_line),
                        fragment.characters, ignoredLetter
                    )

                    // Counts every character, separators included, so formatted text reaches 44
                    // before 44 digits are typed.
                    binding.progressButton.isEnabled = p0.length.toString().sanitize().toInt() >= 44
                }
            }
        }

        override fun afterTextChanged(text: Editable?) {
            if (text == null)
                return

                // Any exception from formatting is swallowed and leaves the text as typed. That
                // includes first finding no digit, for example in text with only separators.
                try {
                    // On a deletion the text is not reformatted, so the user can erase separators
                    // and digits freely.
                    if (text.length < previousText.length) {
                        previousText = text.toString()
                        return
                    }
                    previousText = text.toString()
                    val formatted: String = if (text.first { it.isDigit() } == '8') {
                        formatConvenio(text)
                    } else {
                        formatLinhaDigitavel(text)
                    }
                    // text.replace calls afterTextChanged again with the formatted text. That
                    // nested call stores it in previousText and returns here, which ends the
                    // recursion.
                    if (previousText == formatted) return
                    text.replace(0, text.toString().length, formatted)
                } catch (e: Exception) {
                }
        }

        // Groups the digits of a typed billet line with dots and spaces.
        private fun formatLinhaDigitavel(text: Editable): String {
            // With fewer than 5 digits the text is returned unchanged, separators and all. For
            // more digits, each block boundary returns early with the partial tail. For example, 7
            // digits "1234567" give "12345.67", and 47 digits give 5.5 5.6 5.6, then the single
            // digit, then the remaining 14.
            val unformattedChars = text.toString().filter { it.isDigit() }
            return if (unformattedChars.length >= 5) {
                var formatted = ""
                formatted += unformattedChars.substring(0, 5) + "."
                formatted += if (unformattedChars.length >= 10) {
                    unformattedChars.substring(5, 10) + " "
                } else {
                    return formatted + unformattedChars.substring(5, unformattedChars.length)
                }
                formatted += if (unformattedChars.length >= 15) {
                    unformattedChars.substring(10, 15) + "."
                } else {
                    return formatted + unformattedChars.substring(10, unformattedChars.length)
                }
                formatted += if (unformattedChars.length >= 21) {
                    unformattedChars.substring(15, 21) + " "
                } else {
                    return formatted + unformattedChars.substring(15, unformattedChars.length)
                }
                formatted += if (unformattedChars.length >= 26) {
                    unformattedChars.substring(21, 26) + "."
                } else {
                    return formatted + unformattedChars.substring(21, unformattedChars.length)
                }
                formatted += if (unformattedChars.length >= 32) {
                    unformattedChars.substring(26, 32) + " "
                } else {
                    return formatted + unformattedChars.substring(26, unformattedChars.length)
                }
                // The single digit at position 33 stands alone between spaces; everything from
                // position 34 on is appended as one block.
                formatted += if (unformattedChars.length >= 33) {
                    unformattedChars.substring(32, 33) + " "
                } else {
                    return formatted
                }
                formatted += if (unformattedChars.length >= 34) {
                    unformattedChars.substring(33, unformattedChars.length)
                } else {
                    return formatted
                }
                formatted
            } else {
                text.toString()
            }
        }

        // Groups the digits of a line starting with 8 into blocks of 11 digits, each followed by its check digit.
        private fun formatConvenio(text: Editable): String {
            // Below 11 digits the text is returned unchanged. For example, 13 digits
            // "1234567890123" trace to "12345678901-2 3", and exactly 12 digits give
            // "12345678901-2 " with a trailing space.
            val unformattedChars = text.toString().filter { it.isDigit() }
            return if (unformattedChars.length >= 11) {
                var formatted = ""
                formatted += unformattedChars.substring(0, 11) + "-"
                formatted += if (unformattedChars.length >= 12) {
                    unformattedChars.substring(11, 12) + " "
                } else {
                    return formatted
                }
                // When the check digit is the last digit, the method stops after its trailing
                // space instead of starting the next 11-digit block. The same pattern repeats at
                // 24 and 36 digits.
                formatted += if (unformattedChars.length <= 12) {
                    return formatted
                } else {
                    if (unformattedChars.length >= 23) {
                        unformattedChars.substring(12, 23) + "-"
                    } else {
                        return formatted + unformattedChars.substring(12, unformattedChars.length)
                    }
                }

                formatted += if (unformattedChars.length >= 24) {
                    unformattedChars.substring(23, 24) + " "
                } else {
                    return formatted
                }
                formatted += if (unformattedChars.length <= 24) {
                    return formatted
                } else {
                    if (unformattedChars.length >= 35) {
                        unformattedChars.substring(24, 35) + "-"
                    } else {
                        return formatted + unformattedChars.substring(24, unformattedChars.length)
                    }
                }

                formatted += if (unformattedChars.length >= 36) {
                    unformattedChars.substring(35, 36) + " "
                } else {
                    return formatted
                }
                formatted += if (unformattedChars.length <= 36) {
                    return formatted
                } else {
                    if (unformattedChars.length >= 47) {
                        unformattedChars.substring(36, 47) + "-"
                    } else {
                        return formatted + unformattedChars.substring(36, unformattedChars.length)
                    }
                }

                // The 48th digit, the last block's check digit, is appended with no trailing
                // separator.
                formatted += if (unformattedChars.length >= 48) {
                    unformattedChars.substring(47, unformattedChars.length)
                } else {
                    return formatted
                }
                formatted
            } else {
                text.toString()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The view is inflated from the fragment's own layoutInflater property, not the inflater
        // parameter.
        val view = layoutInflater.inflate(R.layout.billet_entry_fragment, container, false)

        // viewId always holds the last id looked up, so the exception below names whichever
        // required view was missing.
        var viewId = R.id.buttonBilletEntry
        val progressButton = ViewBindings.findChildViewById<ButtonProgress>(view, viewId)
        if (progressButton != null) {
            viewId = R.id.buttonBilletPaste
            val button = ViewBindings.findChildViewById<Button>(view, viewId)
            if (button != null) {
                viewId = R.id.charCountTextView
                val titleText = ViewBindings.findChildViewById<TextView>(view, viewId)
                if (titleText != null) {
                    viewId = R.id.editTextBilletEntry
                    val inputField = ViewBindings.findChildViewById<EditText>(view, viewId)
                    if (inputField != null) {
                        viewId = R.id.entryLayout
                        // entryLayout and textTitle are only checked for presence; they are not
                        // stored in the binding.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) != null) {
                            viewId = R.id.textTitle
                            if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
                                viewId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, viewId)
                                if (toolbar != null) {
                                    val rootView = view as ConstraintLayout
                                    binding = FormToolbarBinding(
                                        rootView,
                                        progressButton,
                                        button,
                                        titleText,
                                        inputField,
                                        toolbar,
                                    )
                                    // The binding must be assigned before these calls, because
                                    // each of them reads it.
                                    prepareViews()
                                    inputTextObserver()
                                    logEvent("pagar_boleto_informar_codigo")
                                    return rootView
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Step labels written to the AppsFlyer cache: CHECK_BARCODE stores the submitted value, and
     * CHECK_VALIDATION_CODE stores whether validation succeeded.
     */
    companion object {
        private const val CHECK_BARCODE: String = "Leitura do código de barra"
        private const val CHECK_VALIDATION_CODE: String = "Validação do código de barra"
    }
}
