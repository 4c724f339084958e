/*
 * Loads grouped investment options through a view model and turns each OptionsState it emits into
 * a screen update. configureBindings attaches an adapter with an empty list. fetch runs
 * OptionsLoader inside the view model. render dispatches on the state: loading toggles the
 * shimmer, grouped products fill the adapter, the unavailable state opens the suitability tips,
 * and errors show a dialog that leaves the screen. Because adapter is lateinit, configureBindings
 * must run before render receives a GroupedProductsState.
 */
package br.com.dorvolio.ib.investments.invest.options

import appsflyer.cache.AppsFlyerCacheStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.databinding.FragmentInvestmentListBinding
import app.form.viewBinding
import app.form.navigateSafely
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.investment.args.ActionInvestmentListFragmentToSuitabilityTipsFragment
import app.investment.args.InvestmentListFragmentArgs
import app.investment.args.InvestmentListToDetailsArgs
import app.investment.args.InvestmentOptionsAdapter
import app.investment.args.InvestmentOptionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics2.AnalyticsHelper

class InvestmentListFragment : SingleStateFragment<OptionsState>(), AnalyticsHelper {
    override val viewModel: InvestmentOptionsViewModel by viewModel()
    private val args: InvestmentListFragmentArgs by navArgs()
    private val binding: FragmentInvestmentListBinding by viewBinding(binding = FragmentInvestmentListBinding::bind)
    private lateinit var adapter: InvestmentOptionsAdapter

    private var isCdb = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_investment_list, container, false)
    }

    override fun configureBindings() {
        binding.toolbar.setBackButtonClick {
            // The waiver status is set in the analytics cache before leaving, so it is recorded
            // whenever the toolbar back button is used here.
            AppsFlyerCacheStore.setStatusWaiver(requireContext())
            requireActivity().onBackPressed()
        }
        binding.recyclerViewInvestments.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewInvestments.adapter = InvestmentOptionsAdapter(
            requireContext(),
            emptyList()
        ) {
            gotoInvestDetails(it)
        }.also { adapter = it }
    }

    private fun gotoInvestDetails(products: List<InvestmentProduct>) {
        // The products of one group are converted to an array for the details action and become
        // that screen's products argument.
        val array = products.toTypedArray()
        val action = InvestmentListToDetailsArgs(array)
        findNavController().navigateSafely(action)
    }

    private fun renderList(investments: List<Pair<String, List<InvestmentProduct>>>) {
        // An empty result is treated as an error. A message from remote config is shown, and
        // closing the dialog finishes the whole activity instead of just going back. The loading
        // shimmer is not hidden on this branch.
        if (investments.isEmpty()) {
            val message = RemoteConfigManager.getStringProperty("investment_error_message")
            val activity = requireActivity()
            showErrorDialog(message = message) {
                activity.finish()
            }
        } else {
            showLoading(false)

            // The whole source is replaced and every row is redrawn. For example, a new two-group
            // result discards any earlier groups.
            adapter.source = investments
            adapter.notifyDataSetChanged()
        }
    }

    private fun gotoSuitability() {
        val action = ActionInvestmentListFragmentToSuitabilityTipsFragment(
            false
        )
        findNavController().navigateSafely(action)
        this.logEvent("questionario_info")
    }

    private fun showLoading(loading: Boolean) {
        binding.shimmerInvestOptions.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The when covers ErrorState, LoadingState, GroupedProductsState and UnavailableState. It has
     * no else branch.
     */
    override fun render(state: OptionsState) {
        when (state) {
            is OptionsState.ErrorState -> {
                // An empty error message falls back to the generic service-unavailable dialog. A
                // non-empty message is shown as it is.
                if (state.message.isEmpty()) {
                    // The activity is captured while the fragment is attached, so the dialog
                    // callback does not call requireActivity later, when it could throw.
                    val activity = requireActivity()
                    showServiceUnavailable {
                        activity.onBackPressed()
                    }
                } else {
                    val activity = requireActivity()
                    showErrorDialog(state.message) {
                        activity.onBackPressed()
                    }
                }
            }
            is OptionsState.LoadingState -> showLoading(state.loading)
            is OptionsState.GroupedProductsState -> renderList(state.investmentGroup)
            is OptionsState.UnavailableState -> gotoSuitability()
        }
    }

    override fun fetch() {
        // Loading runs through the view model's launch, and the view model is passed to
        // OptionsLoader. The resulting states reach render rather than a return value.
        viewModel.launch { OptionsLoader(viewModel).load() }
    }
}
