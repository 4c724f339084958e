/*
 * Shows an amount-entry screen for the investment product received as a navigation argument, with
 * its name, minimum value, available balance, profitability and term. Each edit of the amount
 * cancels the view model's running validation job and starts a new one for the latest value. The
 * view model's submit and error LiveData then drive the continue button and the field's error
 * text. On continue, the amount and a receipt flag are cached for the investment-application
 * analytics event, and the product is copied with the amount and sent to the summary screen.
 */
package br.com.dorvolio.ib.investments.invest.amount

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.analytics2.AnalyticsHelper

import br.com.dorvolio.ib.commons.models.profitabilityText
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.databinding.FragmentInvestAmountBinding

import app.form.MoneyTextWatcher
import app.form.formatAmount
import app.form.hideKeyboard
import br.com.evravik.bmcommons.extensions.safeNavigate
import app.form.viewBinding

import invest.amount.InvestAmountFragmentArgs
import investamount.InvestAmountFragmentDirections
import investamount.InvestAmountState
import invest.amount.InvestAmountViewModel
import invest.amount.validateInvestAmount

import java.math.BigDecimal

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.ui.support.applyBoldSpan

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

internal class InvestAmountFragment : SingleStateFragment<InvestAmountState>(), AnalyticsHelper {

    private val args: InvestAmountFragmentArgs by navArgs()

    private val binding by viewBinding(FragmentInvestAmountBinding::bind)
    override val viewModel: InvestAmountViewModel by viewModel()

    /**
     * Lazy, so the navigation arguments are read on first use, after the fragment has its
     * arguments.
     */
    internal val product by lazy { args.product }

    override fun render(state: InvestAmountState) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is only inflated here; the binding delegate binds it when first accessed.
        return inflater.inflate(R.layout.fragment_invest_amount, container, false)
    }

    @SuppressLint("ResourceType")
    private fun minimumValueText(): CharSequence {
        // The same formatted string is put into the message and then bolded, so the bold span
        // lands on the value.
        val minimumValueFormatted = product.valorMinimo.formatAmount()
        val spannableString = SpannableString(
            getString(
                R.string.message_investment_minimum_value,
                minimumValueFormatted
            )
        )
        spannableString.applyBoldSpan(minimumValueFormatted)
        return spannableString
    }

    /**
     * The primary color resource is read as a string and handed to Color.parseColor, which accepts
     * only forms such as #RRGGBB or #AARRGGBB.
     */
    @SuppressLint("ResourceType")
    private fun availableAmountText(): CharSequence {
        val availableAmount = viewModel.account.available.formatAmount()
        val spannableString = SpannableString(
            getString(
                R.string.message_investment_available_balance,
                availableAmount
            )
        )
        spannableString.applyBoldSpan(availableAmount)

        // Highlights the available amount in the primary color
        val color = getString(R.color.primary)
        // Uses the first occurrence of the amount in the message; if it is absent, start is -1.
        // Example: "R$ 1.000,00" at index 19 gives start 19 and end 30.
        val start = spannableString.indexOf(availableAmount)
        val end = start + availableAmount.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(color)),
            start,
            end,
            0
        )
        return spannableString
    }

    override fun configureBindings() {

        binding.investmentAmountText.addTextChangedListener(object :
            MoneyTextWatcher(binding.investmentAmountText) {
            override fun onValueChanged(value: BigDecimal) {
                // Restarts the validation for every new amount
                viewModel.job?.cancel()
                // Keeping the job lets the next edit cancel it, so only the newest amount's
                // validation keeps running.
                viewModel.job = viewModel.launch {
                    validateInvestAmount(product, value, viewModel)
                }
            }
        })

        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        binding.textProductName.text = product.nome
        binding.textMinimumValue.text = minimumValueText()
        binding.textAvailableAmount.text = availableAmountText()

        // The match is case-sensitive; such products show the raw taxes value instead of the
        // formatted profitability.
        if (product.nome.contains("CDB PRE")) {
            binding.textProfitability.text = "${product.taxes}"
        } else {
            binding.textProfitability.text = product.profitabilityText()
        }

        // The term is shown as the product's day count followed by a fixed "dias" suffix.
        binding.textTerm.text = "${product.prazo} dias"

        configureButton()
    }

    private fun configureButton() {
        // Read once into a local so the observer and click lambdas share the same binding
        // instance.
        val binding = binding

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.submitEnabledState.observe(viewLifecycleOwner) {
            binding.btnContinue.setButtonEnabled(!it)
        }

        viewModel.errorMessageState.observe(viewLifecycleOwner) {
            binding.investmentAmountLayout.error = it
        }

        binding.btnContinue.setOnSingleClickListener {
            gotoSummary()
        }

    }

    private fun gotoSummary() {
        // Both values are cached under the same event before navigating.
        AppsFlyerCacheStore.putValue(
            requireContext(),
            AnalyticsEvent.INVESTMENT_APPLICATION,
            "Valor do investimento",
            viewModel.amount
        )
        AppsFlyerCacheStore.putValue(
            requireContext(),
            AnalyticsEvent.INVESTMENT_APPLICATION,
            "Comprovante",
            true
        )
        // All product fields are kept; only the invested amount is set to the view model's current
        // amount.
        val investment = product.copy(valorInvestimento = viewModel.amount)
        val action =
            InvestAmountFragmentDirections.actionInvestAmountFragmentToInvestSummaryFragment(
                investment
            )

        findNavController().safeNavigate(
            action
        )

        logEvent("investir_revisao")
    }

    override fun onStop() {
        // Hides the keyboard before the stop is passed on, when the screen leaves the foreground.
        hideKeyboard()
        super.onStop()
    }

}
