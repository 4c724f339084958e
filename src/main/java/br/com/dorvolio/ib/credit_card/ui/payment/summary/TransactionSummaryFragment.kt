/*
 * Shows the summary of a credit card payment of vehicle debts and submits it after two
 * confirmation steps. onCreate totals the debts and the installments from the navigation
 * arguments. Lazy values built from those totals feed both the on-screen summary list and the
 * payment request. The pay button opens a four-digit password screen, and a success there starts
 * token validation through the host activity. An OK result from that validation submits the
 * payment through the view model, whose states come back through render to toggle the button, show
 * errors or move on to the status screen.
 */
package br.com.dorvolio.ib.credit_card.ui.payment.summary

import adapters.DebtsAdapter
import adapters.SummaryAdapter
import appsflyer.cache.AppsFlyerRegistrarHolder
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.credit_card.CreditCardActivity
import br.com.dorvolio.ib.credit_card.R
import br.com.dorvolio.ib.credit_card.data.enums.PaymentStatusEnum
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel
import br.com.dorvolio.ib.credit_card.data.model.PaymentCreditCardModel
import br.com.dorvolio.ib.credit_card.data.model.SummaryModel
import app.binding2.ProgressBinding
import app.binding2.TaxesBinding
import app.form.formatAmount
import app.form.getBiometricCpfCnpj
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import java.math.BigDecimal
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.creditcard.summary.TransactionSummaryFragmentArgs
import app.creditcard.summary.TransactionSummaryToPaymentStatusAction
import app.creditcard.summary.TransactionSummaryViewModel
import transactiontoken.ActivityTransitionUtils
import transactiontoken.TransactionTokenContract

class TransactionSummaryFragment : SingleStateFragment<SummaryState>() {

    private var _binding: ProgressBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other read throws because of the
     * non-null assertion.
     */
    private val binding get() = _binding!!

    private val appNavigator by inject<IAppNavigator>()
    private val args: TransactionSummaryFragmentArgs by navArgs()
    override val viewModel: TransactionSummaryViewModel by viewModel()
    /**
     * Both totals are filled in onCreate, and the lazy values below read them, so those lazies
     * must not be touched before onCreate runs.
     */
    private var totalValueWithTaxes: BigDecimal = BigDecimal.valueOf(0)
    private var totalDebts: BigDecimal = BigDecimal.valueOf(0)

    private val cardData: CreditCardDataModel by lazy { args.creditCard }
    private val paymentForm by lazy {
        // With no installments the quantity is null, which is not 1, so the installments text is
        // chosen.
        if (args.installments?.installmentQuantity == 1)
            getString(R.string.form_of_payment_in_cash)
        else
            getString(R.string.form_of_payment_installments)
    }
    /**
     * Fixed at first read. For example, 3 installments of 40.00 total 120.00; against debts of
     * 100.00 this gives a fee of 20.00.
     */
    private val cardFee by lazy { totalValueWithTaxes.subtract(totalDebts) }
    /**
     * With null installments, the quantity row reads the text "null" and the value row gets a null
     * description.
     */
    private val listInstallments by lazy {
        listOf(
            SummaryModel(
                title = getString(
                    R.string.card_fee
                ), description = cardFee.formatAmount()
            ),
            SummaryModel(
                title = getString(R.string.form_of_payment), description = paymentForm
            ),
            SummaryModel(
                title = getString(R.string.number_of_installments),
                description = args.installments?.installmentQuantity.toString()
            ),
            SummaryModel(
                title = getString(R.string.value_of_installments),
                description = args.installments?.installmentValue?.formatAmount())
        )
    }

    private val paymentCreditCardModel by lazy {
        PaymentCreditCardModel(
            cardId = cardData.cardId,
            customerId = getBiometricCpfCnpj().sanitize(),
            totalValueWithTaxes = totalValueWithTaxes.multiply(BigDecimal.valueOf(100)).toInt(),
            urlNotification = null,
            numberInstallments = args.installments?.installmentQuantity ?: 0,
            titularName = cardData.name,
            safetyCode = args.cvv,
            monthExpiration = cardData.validityMonth,
            yearExpiration = cardData.validityYear,
            clientName = cardData.nameClient,
            clientEmail = cardData.email,
            documentType = cardData.documentType,
            documentNumber = cardData.document,
            phoneNumber = cardData.phoneNumber,
            streetAddress = cardData.addressStreet,
            numberAddress = cardData.addressNumber,
            complementAddress = cardData.addressComplement,
            neighborhoodAddress = cardData.addressNeighborhood,
            cityAddress = cardData.addressCity,
            stateAddress = cardData.addressState,
            zipCodeAddress = cardData.zipCode,
            plaqueVehicle = args.vehicleDetail.vehicle.plaque,
            renavamVehicle = args.vehicleDetail.vehicle.renavam,
            stateVehicle = args.vehicleDetail.vehicle.uf,
            totalDebts = totalDebts.toString(),
            debts = args.vehicleDetail.debts,
            emitNote = false,
            noteSameData = false
        )
    }


    /**
     * Result launchers must be registered while the fragment is being constructed. This lambda
     * reads startValidationPayDebts only when a result arrives, after that later property has been
     * initialised. Results other than Success are ignored.
     */
    private val requestFourDigitPassword = registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
        when (result) {
            is TransactionTokenResult.Success -> {
                (requireActivity() as CreditCardActivity).launchTokenValidation(startValidationPayDebts)
            }
            else -> {}
        }
    }

    /**
     * Any result code other than RESULT_OK, such as a cancel, leaves the payment unsent.
     */
    private val startValidationPayDebts =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The payment model is built here on first use, from the totals computed in
                // onCreate.
                viewModel.launch { viewModel.submitPayment(paymentCreditCardModel) }
            }
        }

    override fun render(state: SummaryState) {
        when (state) {
            is SummaryState.Error -> renderError(state.message)
            SummaryState.Loading -> renderLoading()
            is SummaryState.Success -> renderSuccess(state.status)
        }
    }

    /**
     * Restores the window and button from the loading state. An empty message falls back to the
     * generic unavailable dialog. Every failure is also reported as an AppsFlyer failure event
     * carrying the message.
     */
    private fun renderError(message: String) {
        setFragmentWindowFlags(false)
        binding.progressButton.isLoading = false
        if (message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }
        val registerEvents = AppsFlyerRegistrarHolder.bmAppsFlyerRegisterEvents
        registerEvents.appsFlyerSetStatusFailure(message, "bm_pagamentodebitosveicularescartaocredito")
        registerEvents.appsFlyerSendEvent()
    }

    private fun renderLoading() {
        // Paired with the false calls in the error and success renders, which undo this.
        setFragmentWindowFlags(true)
        binding.progressButton.isLoading = true
    }

    private fun renderSuccess(status: PaymentStatusEnum) {
        setFragmentWindowFlags(false)
        binding.progressButton.isLoading = false
        // The status screen receives the same summary rows and total shown here.
        findNavController().navigate(
            TransactionSummaryToPaymentStatusAction(
                status = status,
                vehicleDetail = args.vehicleDetail,
                installments = listInstallments.toTypedArray(),
                totalValue = totalValueWithTaxes
            )
        )
    }

    private fun setListener() {
        binding.apply {
            toolbar.setBackButtonClick(requireActivity()::onBackPressed)
            // The pay button only opens the password step; submission waits for both results
            // above.
            progressButton.setOnSingleClickListener {
                ActivityTransitionUtils.applySlideUpTransition(
                    requestFourDigitPassword,
                    requireActivity()
                )
            }
        }
    }

    private fun setView() {
        binding.apply {
            includeLayoutSummary.apply {
                // Shows the sum of all installments, not the sum of the debts.
                valueText.text = totalValueWithTaxes.formatAmount()
                recyclerTransactionDetail.adapter = SummaryAdapter(listInstallments)
                recyclerTaxesPaid.adapter = DebtsAdapter(args.vehicleDetail.debts)
                renavamValueText.text = args.vehicleDetail.vehicle.renavam
                plaqueValueText.text = args.vehicleDetail.vehicle.plaque
            }
        }
    }

    /**
     * Resets first, so running it again does not double the total; an empty debt list leaves it at
     * zero.
     */
    private fun sumOfTotalDebts() {
        totalDebts = BigDecimal.valueOf(0)
        args.vehicleDetail.debts.forEach {
            totalDebts = totalDebts.add(it.value)
        }
    }

    // Adds the installment value once per installment
    private fun sumOfTotalValueWithTaxes() {
        // Starts from the field's current value, which is zero on a fresh fragment. For example,
        // quantity 3 and value 40.00 give 120.00; quantity 0 makes the range empty and the total
        // stays unchanged.
        if (args.installments != null) {
            for (value in 1..args.installments!!.installmentQuantity) {
                totalValueWithTaxes =
                    totalValueWithTaxes.add(args.installments!!.installmentValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so both totals are ready for setView and the lazy values.
        sumOfTotalValueWithTaxes()
        sumOfTotalDebts()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, as onCreateView requires; the framework adds the returned
        // root.
        val view = inflater.inflate(R.layout.fragment_transaction_summary, container, false)
        // Every required view must be present; otherwise the missing one is reported by name
        var id = R.id.buttonPay
        val progressButton = ViewBindings.findChildViewById<ButtonProgress>(view, id)
        if (progressButton != null) {
            id = R.id.layoutSummary
            val layoutSummary = ViewBindings.findChildViewById<View>(view, id)
            if (layoutSummary != null) {
                val includeLayoutSummary = TaxesBinding.bind(layoutSummary)
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                if (toolbar != null) {
                    id = R.id.txtTitle
                    // txtTitle is only checked for presence and is not kept in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        _binding = ProgressBinding(view as ConstraintLayout, progressButton, includeLayoutSummary, toolbar)
                        return binding.root
                    }
                }
            }
        }
        // id still holds the last ID looked up, which is the first view found missing, so the
        // message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is gone, because the fragment can outlive its
        // view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the binding from onCreateView, so it runs here rather than in onCreate.
        setListener()
        setView()
    }
}
