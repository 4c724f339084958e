/*
 * Shows the vehicle debts about to be paid from the debit account and drives the payment. The pay
 * button opens a transaction-token confirmation, and a Success result makes the Koin-provided view
 * model run payDebts. States reach render: errors are reported to AppsFlyer, while renderSuccess
 * logs success and navigates to the success screen with the same vehicle data. onCreateView must
 * assign the lateinit binding before onViewCreated wires the toolbar, the pay button and the
 * summary fields.
 */
package br.com.dorvolio.ib.melterel.ui.payment.summary

import appsflyer.cache.bmAppsFlyerRegisterEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.melterel.R
import app.databinding.PaymentScreenBinding
import app.databinding.TaxesPaidBinding
import debts.DebtsAdapter
import app.form.formatAmount
import app.form.navigateSafely
import app.form.setOnClickAction
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import vehicle.payment.nav.ActionMiveDorSummaryToDebtsSuccess
import vehicle.payment.nav.MiveDorSummaryFragmentArgs
import vehicle.payment.nav.MiveDorSummaryViewModel
import transactiontoken.ActivityTransitionUtils
import transactiontoken.TransactionTokenContract

class MiveDorSummaryFragment :
    SingleStateFragment<PaymentSummaryState>() {

    /**
     * Overrides the base class's view model and is supplied by Koin when first read.
     */
    override val viewModel: MiveDorSummaryViewModel by viewModel()
    private val appNavigator: IAppNavigator by inject()
    private val args: MiveDorSummaryFragmentArgs by navArgs()
    private lateinit var binding: PaymentScreenBinding
    /**
     * The adapter and the success navigation both use this one VehicleDetailModel from the
     * arguments.
     */
    private val miveDor: VehicleDetailModel by lazy { args.vehicleData }
    private val adapter: DebtsAdapter by lazy { DebtsAdapter(miveDor.debts) }

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment starts; building the contract here also resolves the injected appNavigator at that
     * point.
     */
    private val passwordConfirmationActivity =
        registerForActivityResult(TransactionTokenContract(appNavigator)) {
            // Only a TransactionTokenResult.Success starts payDebts; any other result does
            // nothing.
            if (it is TransactionTokenResult.Success) viewModel.run {
                launch { payDebts() }
            }
        }

    /**
     * Reports the failure message to AppsFlyer under the same event name that renderSuccess uses,
     * then sends the event.
     */
    private fun renderError(message: String) {
        with(bmAppsFlyerRegisterEvents) {
            appsFlyerSetStatusFailure(message, "bm_pagamentodebitosveicularesdeconta")
            appsFlyerSendEvent()
        }
        // Only requires the view binding to be initialized
        binding
    }

    private fun renderLoading() {
        // Only requires the view binding to be initialized
        binding
    }

    /**
     * Logs the success status under that event name, then moves to the success screen, passing
     * miveDor so it shows the same debts, renavam and plaque.
     */
    private fun renderSuccess() {
        with(bmAppsFlyerRegisterEvents) {
            appsFlyerSetStatusSuccess("bm_pagamentodebitosveicularesdeconta")
            appsFlyerSendEvent()
        }
        val action = ActionMiveDorSummaryToDebtsSuccess(miveDor)
        findNavController().navigateSafely(action)
    }

    private fun setupActions() {
        // The toolbar back button goes through the activity's back handling rather than the nav
        // controller.
        binding.toolbar.setBackButtonClick { requireActivity().onBackPressed() }
        binding.actionButton.setOnClickAction {
            // Hands the registered launcher and the activity to ActivityTransitionUtils; the
            // result comes back through passwordConfirmationActivity's callback.
            ActivityTransitionUtils.applySlideUpTransition(
                passwordConfirmationActivity, requireActivity()
            )
        }
    }

    private fun setupViews() {
        binding.taxesPaidState.recyclerView.adapter = adapter
        // The amount shown is args.totalValue passed through formatAmount, not a sum computed from
        // the adapter's debts.
        binding.statusText.text = args.totalValue.formatAmount()
        binding.taxesPaidState.renavanValue.text = miveDor.vehicle.renavam
        binding.taxesPaidState.plaqueValue.text = miveDor.vehicle.plaque
        binding.taxesPaidState.paymentMethodValue.text = getString(R.string.debit_account)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_vehicle_payment_summary, container, false)
        // Looks up every required child view; id holds the first one that is missing
        var id = R.id.button_pay
        val buttonPay = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (buttonPay != null) {
            id = R.id.text_view_title
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.text_view_value
                val textViewValue = ViewBindings.findChildViewById<TextView>(view, id)
                if (textViewValue != null) {
                    id = R.id.text_view_value_title
                    // The title and value-title TextViews must exist but are not stored;
                    // PaymentScreenBinding keeps only the button, value text, toolbar and summary.
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                        if (toolbar != null) {
                            id = R.id.vehicle_payment_summary
                            val miveDorSummary = ViewBindings.findChildViewById<View>(view, id)
                            if (miveDorSummary != null) {
                                // The summary's children are bound inside the included view, not
                                // the outer layout.
                                val taxesPaidState = TaxesPaidBinding.bind(miveDorSummary)
                                val root = view as ConstraintLayout
                                binding = PaymentScreenBinding(
                                    root,
                                    buttonPay,
                                    textViewValue,
                                    toolbar,
                                    taxesPaidState
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // id names the first missing view; for example, a layout without toolbar fails with that
        // name before vehicle_payment_summary is checked.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
        setupViews()
    }

    /**
     * Both subclasses are handled; an ErrorState built without a message hands its default text to
     * renderError.
     */
    override fun render(state: PaymentSummaryState) {
        when (state) {
            is PaymentSummaryState.LoadingState -> renderLoading()
            is PaymentSummaryState.ErrorState -> renderError(state.message)
        }
    }

}
