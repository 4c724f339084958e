/*
 * Shows the list of phone operators for a recharge. fetch starts the view model's
 * initOperatorRequest with the navigation arguments, and the view model answers through render
 * with ChooseOperatorState values. ViewsReady builds the operator adapter, whose item clicks
 * launch loadOperatorValues. SelectionState redraws the selected row, NavigateToValues opens the
 * value screen with the request and the values, and ErrorState shows a modal and records the
 * failure in AppsFlyerCacheStore. The adapter exists only after ViewsReady, so any state that
 * touches it must arrive later.
 */
package br.com.dorvolio.ib.recharge.chooseOperator

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.views.ListBindings
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.RechargeValue
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.recharge.R
import app.recharge.operator.ChooseOperatorFragmentArgs
import app.recharge.operator.ChooseOperatorToRechargeValueDirections
import app.recharge.operator.ChooseOperatorViewModel
import app.recharge.operator.OperatorAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class ChooseOperatorFragment : SingleStateFragment<ChooseOperatorState>(), AnalyticsHelper {

    override val viewModel: ChooseOperatorViewModel by viewModel()
    private lateinit var binding: ListBindings
    /**
     * Assigned only in setupViews, so a SelectionState rendered before ViewsReady reaches an
     * uninitialised property and throws.
     */
    private lateinit var adapter: OperatorAdapter
    private val args: ChooseOperatorFragmentArgs by navArgs()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Views are looked up by hand and checked for null before the binding is built.
        val view = inflater.inflate(R.layout.fragment_choose_operator, container, false)
        val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cardView)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.operators_recyclerView)
        val phoneNumberTextView = ViewBindings.findChildViewById<TextView>(view, R.id.phone_textView)
        val emptyTextView = ViewBindings.findChildViewById<TextView>(view, R.id.title_list_values_textView)
        val listValuesTextView = ViewBindings.findChildViewById<TextView>(view, R.id.title_textView)
        val myToolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, R.id.toolbar)

        // Every view of the layout is required; report the first one that is missing
        val missingId = when {
            cardView == null -> R.id.cardView
            recyclerView == null -> R.id.operators_recyclerView
            phoneNumberTextView == null -> R.id.phone_textView
            emptyTextView == null -> R.id.title_list_values_textView
            listValuesTextView == null -> R.id.title_textView
            myToolbar == null -> R.id.toolbar
            else -> {
                // Only the root, the list, the phone text and the toolbar go into the binding; the
                // card and the two title views are checked for presence but not kept.
                binding = ListBindings(
                        view as ConstraintLayout,
                        recyclerView,
                        phoneNumberTextView,
                        myToolbar
                )
                return view
            }
        }
        // Turns the numeric ID into its resource name so the exception names the view that is
        // missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(this, "recarga_celular_operadora")
    }

    override fun render(state: ChooseOperatorState) {
        when (state) {
            is ChooseOperatorState.ErrorState -> renderError(state.message)
            is ChooseOperatorState.SelectionState -> {
                // With nothing selected, nothing is redrawn. Example: if row 3 is selected and
                // keepSelection is false, the selection is cleared and row 3 is redrawn
                // unselected; if keepSelection is true, row 3 is redrawn and stays selected.
                val selectionIndex = adapter.selectedPosition
                selectionIndex?.let { index ->
                    if (!state.keepSelection) {
                        adapter.selectedPosition = null
                    }
                    adapter.notifyItemChanged(index)
                }
            }
            ChooseOperatorState.ViewsReady -> setupViews()
            is ChooseOperatorState.NavigateToValues -> goToRechargeValue(state.values)
        }
    }

    private fun renderError(errorMessage: String) {
        // The modal always shows the fixed recharge error texts; the state's message reaches only
        // AppsFlyerCacheStore, as the failure status.
        showModalError(
                R.drawable.ic_circle_error,
                getString(R.string.error_recharge),
                getString(R.string.error_recharge_description)
        )
        AppsFlyerCacheStore.setStatusFailure(requireContext(), errorMessage, AnalyticsEvent.RECHARGES)
    }

    private fun setupAppsFlyerOperatorEvent(operator: String) =
            AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.RECHARGES, "Operadora", operator)

    override fun configureBindings() {
        setupButtons()
    }

    private fun setupButtons() {
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
    }

    private fun setupViews() {
        binding.emptyText.setText(viewModel.query)

        // Each click launches loadOperatorValues for that operator through viewModel.launch, and
        // the result arrives later as a render state.
        adapter = OperatorAdapter(viewModel.operators) { operator -> viewModel.launch { viewModel.loadOperatorValues(operator) } }

        binding.list.adapter = adapter
    }

    private fun goToRechargeValue(list: List<RechargeValue>) {
        // The request's cedente is stored as the operator before navigating, so the AppsFlyer
        // recharge event carries the operator of this request.
        setupAppsFlyerOperatorEvent(viewModel.rechargeRequestOrDefault().cedente)
        findNavController().navigate(
                ChooseOperatorToRechargeValueDirections(viewModel.rechargeRequestOrDefault(), list.toTypedArray())
        )
    }

    override fun fetch() {
        viewModel.launch { viewModel.initOperatorRequest(args) }
    }
}
