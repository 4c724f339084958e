/*
 * Lets the user pick an amount to redeem from an investment and asks the view model for a rescue
 * simulation. Typed amounts are checked on each edit against the minimum of 100 and the redeemable
 * balance, valorResgate. Each submit sends "T" or "P" with the amount. State updates then arrive
 * through render: success opens the confirmation screen with the amount, investment and simulation
 * response. An error shows a dialog and records the failure in the AppsFlyer cache, and loading
 * locks the inputs. The binding is built by hand in onCreateView, and configureBindings, render
 * and rescueValue all read this lateinit field, so they can only run after it is assigned.
 */
package br.com.dorvolio.ib.investments.rescue.amount

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.RescueSimulationResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.investments.databinding.ProfileInputBinding
import app.form.applyMoneyMask
import app.form.formatAmount
import app.form.navigateSafely
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.ui.support.toDecimalAmount
import java.math.BigDecimal
import app.rescue.ActionRescueAmountFragmentToConfirmRescueFragment
import app.rescue.RescueAmountFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class RescueAmountFragment : SingleStateFragment<RescueAmountState>() {

    /**
     * myInvestment supplies the redeemable balance that every check and total rescue uses.
     */
    private val args: RescueAmountFragmentArgs by navArgs()

    private lateinit var binding:ProfileInputBinding

    override val viewModel: RescueAmountUseCase by viewModel()

    override fun render(state: RescueAmountState) {
        when (state) {
            is RescueAmountState.SuccessState -> gotoConfirmRescue(state.rescueSimulationResponse, state.typeOperation)
            is RescueAmountState.ErrorState -> renderError(state.message)
            is RescueAmountState.LoadingState -> showLoading(state.loading)
        }
    }

    private fun gotoConfirmRescue(response: RescueSimulationResponse, operationType: String) {
        // Clears the cached redeem status before leaving the screen, whereas renderError marks it
        // as failed.
        AppsFlyerCacheStore.clearStatus(
            requireContext(),
            AnalyticsEvent.INVESTMENT_REDEEM
        )
        // The total button starts a "T" simulation without touching the field, so a total rescue
        // carries the full balance instead of whatever was typed.
        val valor = if (operationType == "T") args.myInvestment.valorResgate.toString() else binding.textInput.text.toString().toDecimalAmount()
        findNavController().navigateSafely(
            ActionRescueAmountFragmentToConfirmRescueFragment(
                valor,
                args.myInvestment,
                response
            )
        )
    }

    private fun renderError(error: String) {
        // An empty message falls back to the generic unavailable screen. Both branches go back on
        // dismissal, and the failure is recorded with the message even when it is empty.
        if (error.isEmpty()) {
            showServiceUnavailable(requireActivity()::onBackPressed)
        } else {
            val activity = requireActivity()
            showErrorDialog(error) { activity.onBackPressed() }
        }
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(), error,
            AnalyticsEvent.INVESTMENT_REDEEM
        )
    }

    /**
     * Disabling the button and the field while loading prevents a second simulation from being
     * started mid-request.
     */
    private fun showLoading(loading: Boolean) {
        binding.buttonProgress.isLoading = loading
        binding.root.isEnabled = !loading
        binding.buttonProgress.isEnabled = !loading
        binding.textInput.isEnabled = !loading
    }

    override fun configureBindings() {
        super.configureBindings()
        binding.textInput.applyMoneyMask()
        // The mask is attached before this text is set, so the initial value also passes through
        // it.
        binding.textInput.setText("0.0")
        binding.textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Valid amounts are positive, at least 100 and within the redeemable balance.
                binding.buttonProgress.setButtonEnabled(try {
                    // With a balance of 500, typing 300 enables the button and 50 or 600 disables
                    // it. Any exception while reading the amount also disables it.
                    rescueValue > 0 && rescueValue <= args.myInvestment.valorResgate && rescueValue >= 100
                } catch (e: Exception) {
                    false
                })
                binding.inputLayout.error = try {
                    // The balance check wins over the minimum. With a balance of 50, typing 60
                    // shows the greater-balance message and typing 40 shows the minimum one.
                    if (rescueValue > args.myInvestment.valorResgate) getString(R.string.value_greater_balance) else if (rescueValue < 100) getString(R.string.minimum_value_rescue_II) else null
                } catch (e: Exception) {
                    null
                }
            }
        })
        // Shows the redeemable balance, formatted as money, as the available amount.
        binding.messageText.text =
            args.myInvestment.valorResgate.toString().toBigDecimal().formatAmount()
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        binding.buttonProgress.setOnSingleClickListener {
            val decimal = BigDecimal(binding.textInput.text.toString().toDecimalAmount())
            // "T" marks a total rescue, "P" a partial one.
            val operationType = if (decimal.compareTo(args.myInvestment.valorResgate.toBigDecimal()) == 0) "T" else "P"
            viewModel.startRescueSimulation(
                args.myInvestment,
                operationType,
                decimal
            )
        }
        // Always sends the full balance as "T", without the minimum or field checks that gate the
        // continue button.
        binding.root.findViewById<ConstraintLayout>(R.id.btn_rescue_total).setOnClickAction {
            viewModel.startRescueSimulation(
                args.myInvestment,
                "T",
                args.myInvestment.valorResgate.toBigDecimal()
            )
        }
    }


    /**
     * Parsed from the field's text on every read, so the watcher parses it once for the button and
     * again for the error message.
     */
    internal val rescueValue
        get() = binding.textInput.text.toString().toDecimalAmount().toDouble()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_rescue_amount, container, false)
        // Throws with the missing view's resource name instead of returning null.
        fun <T : View> findRequiredView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btn_rescue_total: ConstraintLayout = findRequiredView(R.id.btn_rescue_total)
        val button_continue: ButtonProgress = findRequiredView(R.id.button_continue)
        val edt_value: TextInputEditText = findRequiredView(R.id.edit_rescue_value)
        val inputLayout: TextInputLayout = findRequiredView(R.id.textInputLRescue)
        val textMinimumValueRescue: TextView = findRequiredView(R.id.textMinimumValueRescue)
        val text_rescue_total: TextView = findRequiredView(R.id.text_rescue_total)
        val textView2: TextView = findRequiredView(R.id.textView2)
        val title: TextView = findRequiredView(R.id.title)
        val toolbar: DefaultToolbar = findRequiredView(R.id.toolbar)

        // The cast requires the layout's root to be a ConstraintLayout.
        binding = ProfileInputBinding(view as ConstraintLayout,btn_rescue_total,button_continue,edt_value,inputLayout,text_rescue_total,toolbar)
        return view
    }
}
