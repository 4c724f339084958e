/*
 * Shows a payment slip's details and lets the user choose how much to pay (total, minimum or a
 * typed amount) and when (today or a picked later day), then submits the payment. onViewCreated
 * fills the views from the navigation argument paymentModelView, starts the balance load and wires
 * the radio buttons. The pay button runs isValid, then a transaction-token flow, then an
 * activity-result validation, and only on RESULT_OK does paymentConfirmation build the request and
 * dispatch it to the reducer. Reducer states come back through render, which toggles the button's
 * loading state, shows error dialogs or navigates to a receipt. The chosen amount lives in the
 * radio buttons and the edit text, and the chosen date lives in paymentDate and start, which the
 * radio listeners and the date picker rewrite.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.Discounts
import br.com.dorvolio.ib.commons.models.PayBilletInsuranceRequest
import br.com.dorvolio.ib.commons.models.PayBilletRequest
import br.com.dorvolio.ib.commons.models.PaymentDetailsModelView
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.payment_billet.RenneViaActivity
import com.google.android.material.radiobutton.MaterialRadioButton
import app.account2.AccountRepository
import appsflyer.cache.AnalyticsEvent
import app.analytics2.AnalyticsHelper
import appsflyer.cache.AppsFlyerCacheStore
import app.fragment2.BackPressListener
import app.fragment2.FragmentRegistrar
import app.balance.BalanceResult
import app.balance.BalanceViewModel
import validation.computeCheckDigit
import app.navigation.payment.RenneViaDetailsFragmentArgs
import app.navigation.payment.ActionRenneViaDetailsFragmentToRenneViaSuccessFragment as PaymentDetailsAction
import rennevia.RenneViaAction
import rennevia.RenneViaConfirmationReducer
import rennevia.RenneViaConfirmationStates
import rennevia.UiState
import app.binding.BilletDetailsData
import app.date.PT_BR_LOCALE
import app.analytics2.LanralorReasonState as RemoteFeature
import app.form.applyMoneyMask
import app.form.capitalizeWords
import app.form.formatAmount
import app.form.formatCnpj
import app.form.formatCpf
import app.form.formatDateLocal
import app.form.formatSignedCurrency
import app.form.currentDate
import app.form.currentIsoDate
import app.form.isSameDay
import app.form.setOnClickAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.ui.support.toDecimalAmount
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionFlags
import app.state3.StateHolder
import app.storage2.SharedPrefsStore
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Extends MVIFragment so reducer states arrive in render. It registers with the host activity only
 * between onResume and onStop, and its answer to onBackPressed is the pay button's loading flag.
 */
class RenneViaDetailsFragment : MVIFragment<RenneViaConfirmationStates>(), BackPressListener, AnalyticsHelper {

    /**
     * Hands the Koin-provided reducer to MVIFragment as this screen's state machine.
     */
    override fun getUiStateMachine(): StateHolder<RenneViaConfirmationStates> = viewModel

    /**
     * Returns true only while the pay button shows progress, that is, between a Loading render and
     * the next Success, Empty or Error render.
     */
    override fun onBackPressed(): Boolean {
        return binding.buttonBilletPayment.isLoading
    }

    /**
     * Built by hand in onCreateView; every method below assumes onCreateView has already run.
     */
    private lateinit var binding: BilletDetailsData
    /**
     * Tells whether the balance text is masked. It starts false and the eye icon flips it after
     * each tap.
     */
    private var saldoIsOculto: Boolean = false
    /**
     * The paymentModelView from navigation is read throughout this class and never modified here.
     */
    private val args: RenneViaDetailsFragmentArgs by navArgs()
    /**
     * Receives the confirmation actions from paymentConfirmation and emits the states that render
     * handles.
     */
    private val viewModel: RenneViaConfirmationReducer by viewModel()
    /**
     * Date sent in the request. The today listener and the date picker overwrite it with
     * yyyy-MM-dd strings, and paymentConfirmation may replace it with start.
     */
    private var paymentDate = currentIsoDate()
    /**
     * dd/MM/yyyy copy of the picked day, passed on to the success screen; only the date picker
     * updates it.
     */
    private var paymentDateForView = currentDate()
    /**
     * Reused by the date picker, both to seed the dialog from start and to rebuild start from the
     * picked day.
     */
    private val calendar: Calendar = Calendar.getInstance(PT_BR_LOCALE)
    /**
     * Scheduled day in millis, defaulting to now plus one day (86,400,000 ms). The picker replaces
     * it with midnight of the chosen day.
     */
    private var start = Date().time + DateUtils.DAY_IN_MILLIS
    /**
     * Display format for the scheduled and due dates.
     */
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", PT_BR_LOCALE)
    /**
     * Request format. The comparison with today in paymentConfirmation only works because the
     * listeners write paymentDate in this same pattern.
     */
    private val dateFormatterForPost: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", PT_BR_LOCALE)
    /**
     * Parses discount dates (Discounts.data) in setupButtons and in the date picker. Unlike the
     * two formatters above, it uses the default locale.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    /**
     * Copied from model.discountValue. A positive value limits the date picker to the next
     * discount date and makes paymentConfirmation send originalValue.
     */
    private var valueOfDiscount = 0.0
    /**
     * Filled from the model in prepareViews. It may end up null, and the ?. chains below accept
     * that.
     */
    private var discounts: List<Discounts>? = emptyList()
    /**
     * The fade of textValueInvalid that is currently running, kept so that a new fade can cancel
     * it first.
     */
    private var lastAlphaAnimation: ViewPropertyAnimator? = null

    /**
     * Parsed from model.dueDate in prepareViews. It caps the date picker when no discount applies,
     * and scheduling is hidden once it lies in the past.
     */
    private var dueDateTime = Date()

    /**
     * Koin-injected. It is used by the token contract and for the receipt route after a same-day
     * payment.
     */
    private val appNavigator: IAppNavigator by inject()

    /**
     * Built directly with the application rather than through Koin, on first access in
     * observeSaldoViewModel. Later reads by the text watcher and by isValid use the balance it
     * loaded.
     */
    private val saldoViewModel: BalanceViewModel by lazy {
        BalanceViewModel(requireActivity().application)
    }
    private val pref: SharedPrefsStore<Boolean> by lazy {
        SharedPrefsStore<Boolean>(requireContext())
    }

    /**
     * First step after validation: launches the transaction-token contract. On Success it records
     * the password flag and asks the activity to open the validation screen with
     * startValidationPaymentConfirmation; on Fail it records false; any other result does nothing.
     * Both launchers are property initializers, so they register before the fragment is created.
     * This lambda reads startValidationPaymentConfirmation only when a result arrives, and both
     * launchers exist by then.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
            if (result is TransactionTokenResult.Success) {
                flagPasswordAppsFlyer(true)
                (requireActivity() as RenneViaActivity).launchTokenValidation(startValidationPaymentConfirmation)
            } else if (result is TransactionTokenResult.Fail) {
                flagPasswordAppsFlyer(false)
            }
        }

    /**
     * Second step: only RESULT_OK leads to paymentConfirmation. A cancelled or failed validation
     * leaves the screen unchanged, with the button still enabled.
     */
    private val startValidationPaymentConfirmation =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                paymentConfirmation()
            }
        }

    /**
     * Stores the outcome of the password step under BILL_PAYMENTS in the AppsFlyer cache: true on
     * token success, false on failure.
     */
    private fun flagPasswordAppsFlyer(status: Boolean) {
        AppsFlyerCacheStore.putValue(
            requireContext(),
            AnalyticsEvent.BILL_PAYMENTS,
            "Senha",
            status
        )
    }

    /**
     * When the screen opens, caches the whole paymentModelView, as its toString() text, under the
     * same BILL_PAYMENTS event.
     */
    private fun logAppsFlyerDetailsBillet() {
        AppsFlyerCacheStore.putValue(
            requireContext(),
            AnalyticsEvent.BILL_PAYMENTS,
            "Detalhes de pagamento",
            args.paymentModelView.toString()
        )
    }

    /**
     * Binds the views by hand. Each required id is looked up in turn, and the first missing one
     * leaves the run block through return@run, so the exception below names that id. Some views
     * are only checked for presence and are not stored in BilletDetailsData. The layout's root
     * must be a ConstraintLayout, or the cast on the root fails.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // root itself.
        val rootView = inflater.inflate(R.layout.fragment_billet_details, null, false)
        // Each lookup records its id so a missing view can be reported by name
        var id = R.id.billetPaymentDetails
        run {
            val billetPaymentDetails =
                ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.buttonBilletPayment
            val buttonBilletPayment = ViewBindings.findChildViewById<ButtonProgress>(rootView, id) ?: return@run
            id = R.id.containerPartUp
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.edtOtherPaymentValue
            val edtOtherPaymentValue = ViewBindings.findChildViewById<EditText>(rootView, id) ?: return@run
            id = R.id.edtPaymentValue
            ViewBindings.findChildViewById<EditText>(rootView, id) ?: return@run
            id = R.id.guideline
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@run
            id = R.id.imgEye
            val imgEye = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.radioMinimumPayment
            val radioMinimumPayment =
                ViewBindings.findChildViewById<MaterialRadioButton>(rootView, id) ?: return@run
            id = R.id.radioOtherPayment
            val radioOtherPayment = ViewBindings.findChildViewById<MaterialRadioButton>(rootView, id) ?: return@run
            id = R.id.radioScheduled
            val radioScheduled = ViewBindings.findChildViewById<MaterialRadioButton>(rootView, id) ?: return@run
            id = R.id.radioToday
            val radioToday = ViewBindings.findChildViewById<MaterialRadioButton>(rootView, id) ?: return@run
            id = R.id.radioTotalPayment
            val radioTotalPayment = ViewBindings.findChildViewById<MaterialRadioButton>(rootView, id) ?: return@run
            id = R.id.textAbatementName
            val textAbatementName = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textAbatementValue
            val textAbatementValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textBarCodeName
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textBarCodeNameValue
            val textBarCodeNameValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textBeneficiaryData
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textBeneficiaryName
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textBeneficiaryNameValue
            val textBeneficiaryNameValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textCompanyName
            val textCompanyName = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textCompanyNameValue
            val textCompanyNameValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textCpfCnpjName
            val textCpfCnpjName = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textCpfCnpjNameValue
            val textCpfCnpjNameValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textDiscountTaxesName
            val textDiscountTaxesName = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textDiscountTaxesValue
            val textDiscountTaxesValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textDueDateName
            val textDueDateName = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textDueDateNameValue
            val textDueDateNameValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textMinimumPaymentValue
            val textMinimumPaymentValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textMoney
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textPayCpfCnpj
            val textPayCpfCnpj = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textPayCpfCnpjValue
            val textPayCpfCnpjValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textPayerData
            val textPayerData = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textPayerName
            val textPayerName = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textPayerNameValue
            val textPayerNameValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textPaymentData
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textScheduledDate
            val textScheduledDate = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textTotalPaymentValue
            val textTotalPaymentValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textValueAccount
            val textValueAccount = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textValueDocumentName
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textValueDocumentNameValue
            val textValueDocumentNameValue = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textValueInvalid
            val textValueInvalid = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.textWhenToPay
            val textWhenToPay = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(rootView, id) ?: return@run
            id = R.id.viewDownMinimumPayment
            val viewDownMinimumPayment = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.viewDownTotalPayment
            val viewDownTotalPayment = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.viewDownWhenToday
            ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            // Reached only when every lookup above found its view.
            val root = rootView as ConstraintLayout
            binding = BilletDetailsData(
                root,
                billetPaymentDetails, buttonBilletPayment, edtOtherPaymentValue, imgEye, radioMinimumPayment,
                radioOtherPayment, radioScheduled, radioToday, radioTotalPayment,
                textAbatementName, textAbatementValue, textBarCodeNameValue, textBeneficiaryNameValue, textCompanyName,
                textCompanyNameValue, textCpfCnpjName, textCpfCnpjNameValue, textDiscountTaxesName, textDiscountTaxesValue,
                textDueDateName, textDueDateNameValue, textMinimumPaymentValue, textPayCpfCnpj, textPayCpfCnpjValue,
                textPayerData, textPayerName, textPayerNameValue, textScheduledDate, textTotalPaymentValue,
                textValueAccount, textValueDocumentNameValue, textValueInvalid, textWhenToPay, toolbar,
                viewDownMinimumPayment, viewDownTotalPayment
            )
            return root
        }
        // id still holds the lookup that failed; for example, it is R.id.imgEye when that view is
        // missing from the layout.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onResume() {
        // The host must implement FragmentRegistrar: the nullable cast still throws
        // ClassCastException for any other non-null activity.
        super.onResume()
        (requireActivity() as FragmentRegistrar?)?.registerFragment(this)
    }

    /**
     * Unregisters before super.onStop, pairing with the registration in onResume.
     */
    override fun onStop() {
        (requireActivity() as FragmentRegistrar?)?.unregisterFragment(this)
        super.onStop()
    }

    /**
     * The order matters. prepareViews sets discounts, valueOfDiscount and dueDateTime, which
     * setupButtons reads, and it sets textWhenToPay from radioScheduled's visibility as
     * setCovenantVisibility left it, before setupButtons changes that. verifyValueCouldBeChanged
     * runs last, so its hiding of rows adds to what configurePaymentRadioButton hid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(this, "pagar_boleto_detalhes")
        setCovenantVisibility()
        observeSaldoViewModel()
        logAppsFlyerDetailsBillet()
        prepareViews()
        configurePaymentRadioButton()
        configureDateRadioButton()
        setupButtons()
        verifyValueCouldBeChanged()
    }

    /**
     * Maps the reducer's state type to a renderer. Empty carries the convênio (insurance) result,
     * so it goes to renderSuccessInsuranceState.
     */
    override fun render(state: RenneViaConfirmationStates) {
        when (state.stateType) {
            is UiState.Success -> renderSuccessState(state)
            is UiState.Loading -> renderLoadState()
            is UiState.Error -> renderErrorState(state.message)
            is UiState.Empty -> renderSuccessInsuranceState(state)
        }
    }

    /**
     * Makes the total, minimum and other-value radios behave as one exclusive group, since each
     * listener unchecks the others. It greys the amounts that are not selected, hides options the
     * model rules out and installs live validation of the typed amount. Total is checked before
     * the listeners exist, so no listener runs for it. If totalValue is 0.01 or less, checking
     * other-value later does run its listener, which enables the field and shows the keyboard.
     */
    private fun configurePaymentRadioButton(): TextWatcher {
        binding.textMinimumPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
        binding.radioTotalPayment.isChecked = true
        // Selecting total also unchecks other-value (through disableOtherValuePaymentEditText) and
        // minimum. Those listeners see isChecked false and return, so the calls do not loop.
        binding.radioTotalPayment.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.textTotalPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_60))
                binding.textMinimumPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
                hideKeyboard()
                disableOtherValuePaymentEditText()
                binding.radioMinimumPayment.isChecked = false
                // Any error shown for a typed amount fades out once a fixed amount is chosen.
                invalidTextOutAlphaAnimation()
            }
        }
        binding.radioMinimumPayment.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.textTotalPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
                binding.textMinimumPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_60))
                hideKeyboard()
                disableOtherValuePaymentEditText()
                binding.radioTotalPayment.isChecked = false
                // Same fade-out as for total: choosing a fixed amount makes the typed-amount error
                // irrelevant.
                invalidTextOutAlphaAnimation()
            }
        }
        // Only this option enables the edit text. The field takes focus and opens the keyboard so
        // the user can type at once.
        binding.radioOtherPayment.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.textTotalPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
                binding.textMinimumPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
                binding.edtOtherPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_60))
                binding.edtOtherPaymentValue.isEnabled = true
                binding.radioMinimumPayment.isChecked = false
                binding.radioTotalPayment.isChecked = false
                binding.edtOtherPaymentValue.requestFocus()
                showKeyboard()
            }
        }

        // The minimum row is hidden when the minimum is below one cent, e.g. minValue 0.0. The
        // total row uses <= 0.01 instead, so a total of exactly 0.01 is hidden while a minimum of
        // 0.01 stays.
        if (args.paymentModelView.minValue < 0.01) {
            binding.radioMinimumPayment.visibility = View.GONE
            binding.textMinimumPaymentValue.visibility = View.GONE
            binding.viewDownMinimumPayment.visibility = View.GONE
        }
        if (args.paymentModelView.totalValue <= 0.01) {
            binding.radioTotalPayment.visibility = View.GONE
            binding.textTotalPaymentValue.visibility = View.GONE
            binding.viewDownTotalPayment.visibility = View.GONE
            // With no total to pay, other-value is the only choice left, so it becomes checked and
            // its listener runs.
            binding.radioOtherPayment.isChecked = true
        }

        // Runs on every edit, checks the rules in order and shows the message of the first one
        // that fails. The rules are: empty or under 0.01; below minValue (only when minValue > 0)
        // or above totalValue (only when totalValue > 0); above the loaded balance. With minValue
        // 50 and totalValue 200, typing 30 or 250 gives the invalid-value text, and 120 against a
        // balance of 100 gives the balance text. A value that passes fades any message out.
        return binding.edtOtherPaymentValue.doAfterTextChanged {
            val decimal = binding.edtOtherPaymentValue.text.toString().toDecimalAmount()
            when {
                decimal.isEmpty() || decimal.toDouble() < 0.01 -> {
                    invalidStateToPayment(R.string.text_invalid_value_payment)
                }
                // && binds tighter than ||, so each bound is tested only when that bound is
                // positive.
                decimal.toDouble() < args.paymentModelView.minValue && args.paymentModelView.minValue > 0.00 || decimal.toDouble() > args.paymentModelView.totalValue && args.paymentModelView.totalValue > 0.00 -> {
                    invalidStateToPayment(R.string.text_invalid_value_payment)
                }
                saldoViewModel.isAmountAboveBalance(decimal) -> {
                    invalidStateToPayment(R.string.text_value_more_than_account_balance)
                }
                else -> {
                    invalidTextOutAlphaAnimation()
                }
            }
        }
    }

    /**
     * Convênio payments hide the beneficiary document, company, payer, due-date and scheduling
     * views; every other payment shows them. setupButtons later sets radioScheduled and
     * textScheduledDate again.
     */
    private fun setCovenantVisibility() {
        if (args.paymentModelView.isConvenio) {
            hideFieldsWhenPaymentIsCovenant(false)
        } else {
            hideFieldsWhenPaymentIsCovenant(true)
        }
    }

    /**
     * Applies show to every listed view. setCovenantVisibility passes true for non-convênio
     * payments, which makes these views visible.
     */
    private fun hideFieldsWhenPaymentIsCovenant(show: Boolean) {
        binding.textCpfCnpjName.isVisible = show
        binding.textCpfCnpjNameValue.isVisible = show
        binding.textCompanyName.isVisible = show
        binding.textCompanyNameValue.isVisible = show
        binding.textPayerData.isVisible = show
        binding.textPayerName.isVisible = show
        binding.textPayCpfCnpj.isVisible = show
        binding.textPayerNameValue.isVisible = show
        binding.textPayCpfCnpjValue.isVisible = show
        binding.textDueDateName.isVisible = show
        binding.textDueDateNameValue.isVisible = show
        binding.radioScheduled.isVisible = show
        binding.textScheduledDate.isVisible = show
    }

    /**
     * Used when a fixed amount is chosen: unchecks other-value, disables the field and greys its
     * text. The typed text stays in the field; getValueToDoPayment ignores it only because another
     * radio is checked.
     */
    private fun disableOtherValuePaymentEditText() {
        binding.radioOtherPayment.isChecked = false
        binding.edtOtherPaymentValue.isEnabled = false
        binding.edtOtherPaymentValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
    }

    /**
     * Hides the options the model does not allow. A false minimumLimited removes the minimum row,
     * a false valueAllowed removes the other-value option, and viewDownTotalPayment goes only when
     * both are false.
     */
    private fun verifyValueCouldBeChanged() {
        if (!args.paymentModelView.informationChangeValue.minimumLimited) {
            binding.radioMinimumPayment.visibility = View.GONE
            binding.textMinimumPaymentValue.visibility = View.GONE
            binding.viewDownMinimumPayment.visibility = View.GONE
        }
        if (!args.paymentModelView.informationChangeValue.valueAllowed) {
            binding.radioOtherPayment.visibility = View.GONE
            binding.edtOtherPaymentValue.visibility = View.GONE
            if (!args.paymentModelView.informationChangeValue.minimumLimited) {
                binding.viewDownTotalPayment.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the formatted available balance and reveals the eye icon only on
     * BalanceResult.Success. Other results leave the balance text and icon as the layout set them.
     * The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    private fun observeSaldoViewModel() {
        saldoViewModel.state.observe(viewLifecycleOwner) { result ->
            if (result is BalanceResult.Success) {
                binding.textValueAccount.text = getString(R.string.text_account_balance_format)
                    .format(result.valueAvailable.formatAmount())
                binding.imgEye.visibility = View.VISIBLE
            }
        }
        saldoViewModel.loadBalance()
    }

    /**
     * Today starts checked before the listeners are set. The today listener writes today's date
     * into paymentDate whether today becomes checked or unchecked. So checking scheduled, which
     * unchecks today, also resets paymentDate to today until the picker sets a later day.
     */
    private fun configureDateRadioButton() {
        binding.radioToday.isChecked = true
        binding.textScheduledDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
        binding.radioToday.setOnCheckedChangeListener { _, isChecked ->
            val today = dateFormatterForPost.format(Date(Date().time))
            paymentDate = today
            if (isChecked) {
                hideKeyboard()
                binding.textScheduledDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40))
                disableRadio(binding.radioScheduled)
            }
        }
        binding.radioScheduled.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                actionCheckedScheduled()
            }
        }
    }

    /**
     * Unchecks today, which through today's listener sets paymentDate to today's date, then
     * highlights the scheduled date. It is internal rather than private, so code outside this
     * class in the module can call it as well.
     */
    internal fun actionCheckedScheduled() {
        hideKeyboard()
        disableRadio(binding.radioToday)
        binding.textScheduledDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_60))
    }

    /**
     * Unchecking runs the radio's own listener; for radioToday, that listener rewrites
     * paymentDate.
     */
    private fun disableRadio(radio: RadioButton) {
        radio.isChecked = false
    }

    /**
     * Any view's window token identifies the window, so the edit text's token works whichever
     * radio triggered the call.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(binding.edtOtherPaymentValue.windowToken, 0)
    }

    /**
     * On API 30 and above, asks for the keyboard on the edit text with SHOW_IMPLICIT. On older
     * versions it toggles the soft input with SHOW_FORCED instead.
     */
    private fun showKeyboard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.showSoftInput(
                binding.edtOtherPaymentValue,
                InputMethodManager.SHOW_IMPLICIT
            )
            return
        }
        val inputManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * True when the amount chosen by getValueToDoPayment is not above the loaded balance. The
     * Double is passed as its toString text; for example, 150.0 becomes "150.0".
     */
    private fun saldoEstaDisponivel(): Boolean {
        val valueToPay = getValueToDoPayment()
        return !saldoViewModel.isAmountAboveBalance(valueToPay.toString())
    }

    /**
     * Fades the error text to transparent over 400 ms. When the fade ends, it sets the text to
     * GONE inside an AutoTransition so the views below slide up. It does nothing if the text is
     * already GONE, and it cancels any fade still running.
     */
    private fun invalidTextOutAlphaAnimation() {
        if (binding.textValueInvalid.visibility == View.GONE) return
        lastAlphaAnimation?.cancel()
        lastAlphaAnimation = binding.textValueInvalid
            .animate()
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val transtionAnimation = androidx.transition.AutoTransition().apply {
                        setStartDelay(10)
                        setDuration(500)
                    }
                    TransitionManager.beginDelayedTransition(binding.billetPaymentDetails, transtionAnimation)
                    binding.textValueInvalid.visibility = View.GONE
                }
            })
    }

    /**
     * Sets the message every time, but starts the 600 ms fade-in and the AutoTransition only when
     * the text is not yet visible, so repeated invalid edits just swap the text. setListener(null)
     * is needed because a ViewPropertyAnimator keeps its listener between animate() calls. Without
     * it, the fade-out listener would set GONE when this fade-in ends.
     */
    private fun invalidStateToPayment(message: Int) {
        binding.textValueInvalid.setText(message)
        if (binding.textValueInvalid.visibility != View.VISIBLE) {
            lastAlphaAnimation?.cancel()
            lastAlphaAnimation = binding.textValueInvalid
                .animate()
                .alpha(1f)
                .setStartDelay(200)
                .setDuration(600)
                .setListener(null)
            val transtionAnimation = androidx.transition.AutoTransition().apply {
                setStartDelay(50)
                setDuration(500)
            }
            TransitionManager.beginDelayedTransition(binding.billetPaymentDetails, transtionAnimation)
        }
        // Assigned after the transition has begun, so the change to VISIBLE is animated by it.
        binding.textValueInvalid.visibility = View.VISIBLE
    }

    /**
     * Builds and dispatches the payment request once the token and validation steps succeed. It
     * uses the shared AccountRepository, creating and storing one if none exists yet, and returns
     * without doing anything when there is no account info. Convênio payments go out as an
     * insurance request with paymentDate unchanged. Other payments go out as a billet request,
     * after the scheduled-date adjustment below.
     */
    private fun paymentConfirmation() {
        val application = requireActivity().application
        val repository = AccountRepository.instance
            ?: AccountRepository(application).also { AccountRepository.instance = it }
        val account = repository.accountInfo ?: return
        // With a positive discount the request carries originalValue, not the chosen amount. For
        // example, originalValue 100 with a discount of 10 sends 100 whichever radio is checked.
        val value: Double = if (valueOfDiscount > 0) {
            args.paymentModelView.originalValue
        } else {
            getValueToDoPayment()
        }
        if (args.paymentModelView.isConvenio) {
            viewModel.dispatch(
                RenneViaAction.RenneViaConfirmationInsuranceAction(
                    PayBilletInsuranceRequest(
                        account.affiliate,
                        account.branchCode,
                        account.accountNumber,
                        args.paymentModelView.barCode,
                        value,
                        paymentDate,
                        args.paymentModelView.nsu,
                    )
                )
            )
        } else {
            // Scheduled but still dated today means no day was picked after today's listener last
            // reset paymentDate. In that case start is sent instead: tomorrow by default, or the
            // day picked earlier.
            if (binding.radioScheduled.isChecked && paymentDate == dateFormatterForPost.format(
                    Date(
                        Date().time
                    )
                )
            )
                paymentDate = dateFormatterForPost.format(Date(start))
            viewModel.dispatch(
                RenneViaAction.RenneViaConfirmationAction(
                    PayBilletRequest(
                        account.affiliate,
                        account.branchCode,
                        account.accountNumber,
                        args.paymentModelView.barCode,
                        value,
                        paymentDate,
                        args.paymentModelView.nsu
                    )
                )
            )
        }
    }

    /**
     * Chooses the amount by the checked radio: totalValue, minValue, or the typed text parsed with
     * toDecimalAmount. An empty field gives 0.0.
     */
    private fun getValueToDoPayment(): Double {
        val value: Double = when {
            binding.radioTotalPayment.isChecked -> {
                args.paymentModelView.totalValue
            }
            binding.radioMinimumPayment.isChecked -> {
                args.paymentModelView.minValue
            }
            else -> {
                if (binding.edtOtherPaymentValue.text.toString().isEmpty()) 0.0
                else binding.edtOtherPaymentValue.text
                    .toString()
                    .toDecimalAmount()
                    .toDouble()
            }
        }
        return value
    }

    private fun renderLoadState() {
        showLoading()
    }

    /**
     * The pay button's loading flag also decides the answer of onBackPressed.
     */
    private fun showLoading() {
        binding.buttonBilletPayment.isLoading = true
    }

    private fun closeLoading() {
        binding.buttonBilletPayment.isLoading = false
    }

    /**
     * An empty message gets the generic service-unavailable screen; any other text is shown in an
     * attention dialog.
     */
    private fun renderErrorState(error: String) {
        closeLoading()
        if (error.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(error, getString(R.string.text_attention))
        }
    }

    /**
     * Final check before the token step. It shows the message of the first failing rule in a
     * dialog: other-value field empty; other-value under 0.01, or minimum chosen with minValue
     * under 0.01; other-value above totalValue; other-value below minValue; and, for payments not
     * scheduled, an amount above the balance.
     */
    private fun isValid(): Boolean {
        var value = 0.0
        if (binding.radioOtherPayment.isChecked) {
            if (binding.edtOtherPaymentValue.text.isNotEmpty()) {
                value = binding.edtOtherPaymentValue.text
                    .toString()
                    .toDecimalAmount()
                    .toDouble()
            }
        }
        if (binding.radioOtherPayment.isChecked) {
            if (binding.edtOtherPaymentValue.text?.toString()?.isEmpty() == true) {
                showErrorDialog(getString(R.string.payment_should_not_empty))
                return false
            }
        }
        // && binds before ||, so this reads (other-value and under 0.01) or (minimum and minValue
        // under 0.01).
        if (binding.radioOtherPayment.isChecked && value < 0.01 || (binding.radioMinimumPayment.isChecked && args.paymentModelView.minValue < 0.01)) {
            showErrorDialog(getString(R.string.payment_should_not_zero))
            return false
        }
        if (binding.radioOtherPayment.isChecked && value > args.paymentModelView.totalValue) {
            showErrorDialog(getString(R.string.value_greater_than_billet))
            return false
        }
        if (binding.radioOtherPayment.isChecked && value < args.paymentModelView.minValue) {
            showErrorDialog(getString(R.string.value_less_than_billet_minimum))
            return false
        }

        // Scheduled payments skip the balance check, and the decision comes from paymentDate, not
        // from which date radio is checked.
        if (isAgendamento().not() && saldoEstaDisponivel().not()) {
            showErrorDialog(getString(R.string.no_balance_to_pay))
            return false
        }
        return true
    }

    /**
     * A payment counts as scheduled when isSameDay reports false for paymentDate read with the
     * yyyy-MM-dd pattern, the pattern the listeners and the picker write.
     */
    private fun isAgendamento(): Boolean {
        return paymentDate.isSameDay("yyyy-MM-dd").not()
    }

    /**
     * Fills every view from paymentModelView and caches discounts, valueOfDiscount and dueDateTime
     * for later steps. model.dueDate must match yyyy-MM-dd'T'HH:mm:ss, or parse throws
     * ParseException. The barcode is regrouped according to its length and first digit, and the
     * eye icon gets its mask toggle here.
     */
    private fun prepareViews(): BilletDetailsData {
        val model = args.paymentModelView
        discounts = model.discounts
        valueOfDiscount = model.discountValue
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        dueDateTime = format.parse(model.dueDate)!!
        binding.textWhenToPay.isVisible = binding.radioScheduled.isVisible || binding.radioToday.isVisible
        binding.textAbatementName.isVisible = model.abatementValue > 0
        binding.textAbatementValue.isVisible = model.abatementValue > 0
        binding.textAbatementValue.text = formatSignedCurrency(model.abatementValue)

        // Starts transparent so the first invalidStateToPayment fades it in from 0.
        binding.textValueInvalid.alpha = 0f
        binding.textTotalPaymentValue.text = formatSignedCurrency(model.totalValue)
        binding.textMinimumPaymentValue.text = formatSignedCurrency(model.minValue)
        binding.edtOtherPaymentValue.hint = formatSignedCurrency(model.minValue)

        val barCode = model.barCode
        // Digits only. The 44-digit branch works on this value; the other two branches work on the
        // raw barCode.
        val cleanCode = barCode.replace("[^0-9]".toRegex(), "")
        binding.textBarCodeNameValue.text = when {
            // With 44 digits, the code is regrouped into field2 to field6, and the check digit at
            // index 4 is recomputed from the other 43 digits. field2 is digits 0-3 plus digit 19,
            // a dot, then digits 20-23. field3 and field4 split digits 24-33 and 34-43 into halves
            // of five. field5 is digit 4 and field6 is digits 5-18.
            cleanCode.length == 44 -> {
                val field2 = cleanCode.substring(0, 4) + cleanCode.substring(19, 20) + "." +
                        cleanCode.substring(20, 24)
                val field3 = cleanCode.substring(24, 29) + "." + cleanCode.substring(29, 34)
                val field4 = cleanCode.substring(34, 39) + "." + cleanCode.substring(39, 44)

                val field5 = cleanCode.substring(4, 5)
                val field6 = cleanCode.substring(5, 19)

                val cleanBarcodeWithoutDV = "${cleanCode.substring(0, 4)}${cleanCode.substring(5, 44)}"
                // Weights 2 to 9 cycle from the rightmost digit, and dv = 11 - sum % 11. Results
                // of 10 and 11 become 0, and 0 then becomes 1, so the digit is always between 1
                // and 9. For example, sum % 11 == 2 gives 9, while remainders 0 and 1 both give 1.
                val calculatedDV = cleanBarcodeWithoutDV.replace("[^0-9]".toRegex(), "").let { code ->
                    var dvSum = 0
                    var factor = 2
                    for (i in code.length - 1 downTo 0) {
                        dvSum += factor * code.substring(i, i + 1).toInt()
                        factor = if (factor < 9) factor + 1 else 2
                    }
                    var dvPlain = 11 - dvSum % 11
                    if (dvPlain > 9) dvPlain = 0
                    if (dvPlain == 0) 1 else dvPlain
                }

                // field5 is a single digit of cleanCode, so toIntOrNull returns a number here. A
                // mismatch shows the raw barCode unchanged.
                val isValid = calculatedDV == field5.toIntOrNull()

                if (isValid) {
                    "$field2${computeCheckDigit(field2)} " +
                            "$field3${computeCheckDigit(field3)} " +
                            "$field4${computeCheckDigit(field4)} $field5 $field6"
                } else {
                    barCode
                }
            }

            // A code starting with 8 needs at least 48 characters. It is grouped as four blocks,
            // each 11 characters followed by a hyphen and one more character. Shorter input throws
            // StringIndexOutOfBoundsException, and an empty barCode throws in first().
            barCode.toCharArray().first().toString() == "8" -> {
                StringBuilder()
                    .append(barCode.substring(0, 11)).append('-')
                    .append(barCode.substring(11, 12)).append(' ')
                    .append(barCode.substring(12, 23)).append('-')
                    .append(barCode.substring(23, 24)).append(' ')
                    .append(barCode.substring(24, 35)).append('-')
                    .append(barCode.substring(35, 36)).append(' ')
                    .append(barCode.substring(36, 47)).append('-')
                    .append(barCode.substring(47, 48))
                    .toString()
            }
            else -> {
                // Any other code needs at least 47 characters, grouped 5.5, 5.6 and 5.6, then 1
                // and 14 characters, with spaces between the groups.
                StringBuilder()
                    .append(barCode.substring(0, 5)).append('.')
                    .append(barCode.substring(5, 10)).append(' ')
                    .append(barCode.substring(10, 15)).append('.')
                    .append(barCode.substring(15, 21)).append(' ')
                    .append(barCode.substring(21, 26)).append('.')
                    .append(barCode.substring(26, 32)).append(' ')
                    .append(barCode.substring(32, 33)).append(' ')
                    .append(barCode.substring(33, 47))
                    .toString()
            }
        }

        // Shows the default scheduled day (tomorrow) until the picker changes it; format(Object)
        // accepts the Long millis directly.
        binding.textScheduledDate.text = dateFormatter.format(start)
        // Parsed again with the same pattern; if the parse returns null, the text is set to null.
        binding.textDueDateNameValue.text = format.parse(model.dueDate)?.let { date -> dateFormatter.format(date) }
        binding.textValueDocumentNameValue.text = formatSignedCurrency(model.originalValue)

        binding.textBeneficiaryNameValue.text = model.beneficiaryTradingName.capitalizeWords()

        // Eleven characters are formatted as a CPF and any other length as a CNPJ; a null document
        // sets null text, which shows as empty.
        binding.textCpfCnpjNameValue.text = model.cnpjOrCPFBeneficiary?.let { number ->
            when {
                number.length == 11 -> number.formatCpf()
                else -> number.formatCnpj()
            }
        }

        binding.textCompanyNameValue.text = model.beneficiaryCompanyName

        binding.textPayerNameValue.text = model.payerCompanyName
        binding.textPayCpfCnpjValue.text = model.cnpjCpfPagador?.let { number ->
            when {
                number.length == 11 -> number.formatCpf()
                else -> number.formatCnpj()
            }
        }

        // The row's visibility depends only on discountValue, while its text prefers taxes. If
        // taxValue + fineValue is positive, the row shows that sum labelled taxes_fine; otherwise
        // it shows the discount labelled discount.
        val valueTaxes = model.taxValue + model.fineValue
        binding.textDiscountTaxesValue.isVisible = model.discountValue > 0
        binding.textDiscountTaxesName.isVisible = model.discountValue > 0
        when {
            valueTaxes > 0 -> {
                binding.textDiscountTaxesValue.text = formatSignedCurrency(valueTaxes)
                binding.textDiscountTaxesName.text = getString(R.string.taxes_fine)
            }
            else -> {
                binding.textDiscountTaxesValue.text = formatSignedCurrency(model.discountValue)
                binding.textDiscountTaxesName.text = getString(R.string.discount)
            }
        }

        // The field starts disabled; only the other-value listener enables it.
        binding.edtOtherPaymentValue.applyMoneyMask()
        binding.edtOtherPaymentValue.isEnabled = false

        // Switches between the real balance and a masked copy inside an AutoTransition. The mask
        // first removes "R$ ", then replaces every remaining currency sign, space, digit, comma or
        // dot with a bullet, so "R$ 1.234,56" becomes eight bullets.
        binding.imgEye.setOnClickAction {
            val transtionAnimation = androidx.transition.AutoTransition().apply {
                setStartDelay(100)
                setDuration(500)
            }
            TransitionManager.beginDelayedTransition(binding.billetPaymentDetails, transtionAnimation)
            if (saldoIsOculto) {
                binding.textValueAccount.text = getString(R.string.text_account_balance_format)
                    .format(saldoViewModel.getAvailableBalance().formatAmount())
                binding.imgEye.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.ic_new_eye
                    )
                )
            } else {
                val balanceToBlur = saldoViewModel
                    .getAvailableBalance()
                    .formatAmount()
                    .replace("R$ ", "")
                    .replace(
                        "[R$ 1234567890,.]".toRegex(),
                        "•"
                    )
                binding.textValueAccount.text = getString(R.string.text_account_balance_format)
                    .format(balanceToBlur)
                binding.imgEye.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.ic_new_eye_off
                    )
                )
            }
            // Flipped after the text is updated, so the first tap masks the balance.
            saldoIsOculto = !saldoIsOculto
        }
        return binding
    }

    /**
     * Opens a date picker seeded with start. The allowed range runs from tomorrow to either the
     * nearest future discount date (when valueOfDiscount is positive) or the due date. Choosing a
     * day sets start to midnight of that day and rewrites textScheduledDate, paymentDate and
     * paymentDateForView together. Any exception, such as a ParseException from a discount date,
     * is printed and not rethrown.
     */
    internal fun showDatePickerDialog() {
        try {
            calendar.timeInMillis = start
            val datePickerDialog =
                DatePickerDialog(
                    requireContext(),
                    R.style.Custom_MaterialCalendar,
                    { _, year, month, day ->
                        calendar.clear()
                        // clear() above resets every field, so setting only year, month and day
                        // gives midnight of that day.
                        calendar.set(Calendar.YEAR, year)
                        calendar.set(Calendar.MONTH, month)
                        calendar.set(Calendar.DAY_OF_MONTH, day)
                        start = calendar.timeInMillis
                        binding.textScheduledDate.text = dateFormatter.format(Date(start))
                        paymentDate = dateFormatterForPost.format(Date(start))
                        paymentDateForView = dateFormatter.format(Date(start))
                    }, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            // Discounts are sorted by date, and the first one dated after now sets the upper
            // limit. For example, discounts on the 10th and 20th viewed on the 15th cap the picker
            // at the 20th. If none is later, or there is no discount, the due date caps it.
            val maxData: Date? = if (valueOfDiscount > 0) {
                discounts
                    ?.sortedBy { formatter.parse(it.data) }
                    ?.firstOrNull {
                        formatter.parse(it.data)?.after(Date()) == true
                    }
                    ?.let {
                        it.data?.let { data -> formatter.parse(data) }
                    }
            } else null
            // Now plus 24 hours, so today cannot be picked.
            datePickerDialog.datePicker.minDate = Date().time + DateUtils.DAY_IN_MILLIS
            datePickerDialog.datePicker.maxDate = maxData?.time ?: dueDateTime.time
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decides whether scheduling is offered and wires the back, date and pay actions. Scheduling
     * is shown only if all of these hold: the remote AGENDAMENTO_BOLETO feature is on; the due
     * date is not before now; no discount dated today has valorOuPercentual equal to
     * valueOfDiscount; and the payment is not convênio.
     */
    private fun setupButtons() {
        binding.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }

        // The plain let, not ?.let, runs even when discounts is null, and discount is then null.
        discounts?.sortedBy { formatter.parse(it.data) }?.find {
            formatter.parse(it.data)?.formatDateLocal() == Date().formatDateLocal() &&
                    it.valorOuPercentual == valueOfDiscount
        }.let { discount ->
            if (
                RemoteConfigManager.isFeatureEnabled(RemoteFeature.AGENDAMENTO_BOLETO) && !dueDateTime.before(Date()) && discount == null && args.paymentModelView.isConvenio.not()
            ) {
                binding.textScheduledDate.visibility = View.VISIBLE
                binding.radioScheduled.visibility = View.VISIBLE
            } else {
                binding.textScheduledDate.visibility = View.GONE
                binding.radioScheduled.visibility = View.GONE
            }
        }

        // Opens the picker and checks scheduled at once. Checking scheduled unchecks today, which
        // resets paymentDate to today until a day is picked.
        binding.textScheduledDate.setOnClickAction {
            showDatePickerDialog()
            binding.radioScheduled.isChecked = true
        }
        // Pay starts the token flow only when isValid passes; the remaining steps run from the
        // activity-result callbacks declared at the top.
        binding.buttonBilletPayment.setOnSingleClickListener {
            if (isValid()) {
                startForResult.applySlideUpTransition(requireActivity())
            }
        }
    }

    /**
     * Navigates to the local success screen with the given details.
     */
    private fun gotoSuccess(data: PaymentDetailsModelView) {
        findNavController().navigate(PaymentDetailsAction(data))
    }

    /**
     * A result with a non-empty id and a payDate for which isSameDay holds goes to the app
     * navigator's receipt route, with quotes stripped from the id and pendingNavigation set. Any
     * other result goes to the local success screen with this screen's dates and the returned
     * receipt. A null success shows a generic error dialog.
     */
    private fun renderSuccessState(state: RenneViaConfirmationStates) {
        closeLoading()
        state.success?.let { data ->
            if (data.id?.isNotEmpty() == true && data.payDate.isSameDay("yyyy-MM-dd'T'HH:mm:ss")) {
                SessionFlags.pendingNavigation = true
                appNavigator.navigate(requireContext(), mapOf(
                    "id" to data.id!!.replace("\"", ""),
                    "legacy" to false,
                    "tipoLiquidacao" to "PAGAMENTO_DE_BOLETOS",
                    "isIdNew" to true,
                    "data" to null
                ))
            } else {
                gotoSuccess(
                    PaymentDetailsModelView(
                        paymentModelView = args.paymentModelView,
                        paymentDateForView = paymentDateForView,
                        paymentDate = paymentDate,
                        billetReceipt = data.formattedReceipt,
                        payDate = data.payDate,
                        nsuComprovante = data.nsu,
                        value = data.value
                    )
                )
            }
        } ?: run {
            showErrorDialog(getString(R.string.text_error), getString(R.string.text_attention))
        }
    }

    /**
     * Any non-null result whose codigoErro is not "0", including a null codigoErro, takes the
     * success path. That path opens the receipt route when the id is non-empty or
     * RECEIPT_CONVENIO_FLUTTER is on, and dataOperacao passes isSameDay. Otherwise it opens the
     * local success screen, which also gets the authentication, cedente and payer document fields.
     */
    private fun renderSuccessInsuranceState(state: RenneViaConfirmationStates) {
        closeLoading()
        val data = state.successInsurance
        if (
            data != null && data.codigoErro != "0"
        ) {
            if ((data.id?.isNotEmpty() == true || RemoteConfigManager.isFeatureEnabled(
                    RemoteFeature.RECEIPT_CONVENIO_FLUTTER
                )) && data.dataOperacao.isSameDay("yyyy-MM-dd'T'HH:mm:ss")
            ) {
                SessionFlags.pendingNavigation = true
                appNavigator.navigate(requireContext(), mapOf(
                    "id" to data.id?.replace("\"", ""),
                    "legacy" to false,
                    "tipoLiquidacao" to "PAGAMENTO_DE_BOLETOS",
                    "isIdNew" to true,
                    "data" to null
                ))
            } else {
                gotoSuccess(
                    PaymentDetailsModelView(
                        paymentModelView = args.paymentModelView,
                        paymentDateForView = paymentDateForView,
                        paymentDate = paymentDate,
                        billetReceipt = data.comprovanteFormatado,
                        payDate = data.dataOperacao,
                        nsuComprovante = data.nsuExterno,
                        value = null,
                        authenticationNumber = data.autenticacao,
                        cedente = data.cedente,
                        cpfCnpjPagador = data.cpfCnpjPagador
                    )
                )

            }
        } else {
            // Reached with a null result or with codigoErro "0"; only codigoErro "0" gets the
            // payment_effected message.
            if (state.successInsurance?.codigoErro == "0") {
                showErrorDialog(
                    message = getString(R.string.payment_effected),
                    title = getString(R.string.text_attention)
                )
            } else {
                showErrorDialog(
                    message = getString(R.string.text_error),
                    title = getString(R.string.text_attention)
                )
            }
        }
    }

    /**
     * Holds only invokeSaldoObserver, which calls observer(value) directly on the caller's thread
     * and passes value through unchanged.
     */
    companion object {
        /** Hands the observed balance to this screen's observer (the form app.listeners.PairDispatchObserver calls). */
        fun invokeSaldoObserver(observer: (Any?) -> Unit, value: Any?) = observer(value)
    }
}
