/*
 * Shows an investment product received through navigation arguments and drives its confirmation.
 * Pressing continue opens a transaction-token screen. A successful token result hands the second
 * launcher to the hosting activity for token validation, and an OK result from that posts the
 * investment through the view model. Render then clears the loading state and either opens the
 * receipt or shows an error that returns to the investment list. Each branch caches an analytics
 * status for the investment application.
 */
package br.com.dorvolio.ib.investments.invest.summary

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.commons.models.PostInvestmentResponse
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.databinding.FragmentInvestSummaryBinding

import app.analytics2.AnalyticsHelper
import app.form.formatAmount
import app.form.navigateSafely
import app.form.getNavController
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import app.navigation.IAppNavigator
import invest.summary.nav.ActionInvestSummaryFragmentToInvestReceiptFragment
import invest.summary.nav.InvestSummaryFactory
import invest.summary.nav.InvestSummaryFragmentArgs
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InvestSummaryFragment : SingleStateFragment<InvestSummaryState>(), AnalyticsHelper {
    private val args by navArgs<InvestSummaryFragmentArgs>()
    /**
     * Lazy so the navigation arguments are read only on first use, in the bindings or the post,
     * after the fragment has them.
     */
    private val product: InvestmentProduct by lazy { args.product }
    private val binding: FragmentInvestSummaryBinding by viewBinding(FragmentInvestSummaryBinding::bind)

    private val appNavigator: IAppNavigator by inject()
    /**
     * Launchers are registered as property initializers because they must be registered before the
     * fragment is created. Any result other than Success caches a false "Senha" value for the
     * investment application event, and the flow stops there.
     */
    private val startForResult = registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
        when(result) {
            is TransactionTokenResult.Success -> {
                (requireActivity() as InvestmentsActivity).launchTokenValidation(startValidationInvestment)
            }
            else -> AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.INVESTMENT_APPLICATION, "Senha", false)
        }
    }

    /**
     * This is referenced inside the callback above, which only runs when a result arrives, after
     * construction. Results other than RESULT_OK are ignored, so loading is never switched on.
     */
    private val startValidationInvestment = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == Activity.RESULT_OK) {
            AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.INVESTMENT_APPLICATION, "Senha", true)
            // Loading stays on until render receives either state, and both branches switch it
            // off.
            showLoading(true)
            viewModel.launch {
                PostInvestmentFlow(product, viewModel).post()
            }
        }
    }

    override val viewModel: InvestSummaryFactory by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_invest_summary, container, false)

    override fun render(state: InvestSummaryState) {
        when(state) {
            is InvestSummaryState.ErrorState -> {
                showLoading(false)
                renderError(state)
            }
            is InvestSummaryState.SuccessState -> {
                showLoading(false)
                gotoInvestmentReceipt(state.response, state.printable)
            }
        }
    }

    /**
     * Marks the cached event as succeeded before navigating. The schedule number is passed as
     * text, so a value of 123 arrives as "123".
     */
    private fun gotoInvestmentReceipt(response: PostInvestmentResponse, printable: Boolean) {
        AppsFlyerCacheStore.setStatusSuccess(requireContext(), AnalyticsEvent.INVESTMENT_APPLICATION)
        findNavController().navigateSafely(
            ActionInvestSummaryFragmentToInvestReceiptFragment(
                response,
                printable,
                scheduleNumber = response.numeroAgendamento.toString()
            )
        )
        logEvent(this, "investir_comprovante")
    }

    private fun renderError(error: InvestSummaryState.ErrorState) {
        // An empty message falls back to the generic service-unavailable screen. Both branches pop
        // back with inclusive set to true, so the investment list entry itself is removed as well.
        if (error.message.isEmpty()) {
            showServiceUnavailable {
                getNavController().popBackStack(R.id.investmentListFragment, true)
            }
        } else {
            showErrorDialog(
                error.message,
                onClickButton = { getNavController().popBackStack(R.id.investmentListFragment, true) }
            )
        }
        // This runs as soon as the dialog is shown, not when it is dismissed, and it records the
        // message even when it is empty.
        AppsFlyerCacheStore.setStatusFailure(requireContext(), error.message, AnalyticsEvent.INVESTMENT_APPLICATION)
    }

    override fun configureBindings() = with(binding) {
        textProductName.text = product.nome
        textAmount.text = product.valorInvestimento?.formatAmount()
        textProfitability.text = product.taxes
        // A term of 30 shows as "30 dias".
        textTerm.text = "${product.prazo} dias"
        toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        btnContinue.setOnSingleClickListener {
            startForResult.applySlideUpTransition(requireActivity())
        }
    }

    /**
     * Window flags and the button's loading look are toggled together, so both are reset only
     * through this method.
     */
    private fun showLoading(showing: Boolean) = with(binding) {
        setFragmentWindowFlags(showing)
        btnContinue.setLoading(showing)
    }
}
