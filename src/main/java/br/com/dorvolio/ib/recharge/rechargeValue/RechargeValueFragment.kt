/*
 * Shows the recharge value step: the operator and phone number, a three-column grid of amounts,
 * and a confirm button that opens the transaction-token screen. fetch asks the state holder for
 * the operator using the navigation args, and render turns each RechargeValueState into one view
 * update. Tapping an amount launches emitRechargeAmount, and a successful token result launches
 * emitLoadingState. A LoadedState records the amount in the AppsFlyer cache and then navigates on
 * with the current request. Every view update reads the binding built in onCreateView, so none of
 * them may run before that.
 */
package br.com.dorvolio.ib.recharge.rechargeValue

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.recharge.R
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recharge.ActionToAlmostThereFragment
import app.recharge.RechargeStateHolder
import app.recharge.RechargeValueAdapter
import app.recharge.RechargeValueFragmentArgs
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCache
import appsflyer.cache.AppsFlyerCacheStore
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract
import app.ui.views.ListDetailBindings

class RechargeValueFragment : SingleStateFragment<RechargeValueState>(), AnalyticsHelper {

    /**
     * Assigned only in setupViews, which runs only on CancelledState, so the grid is empty until
     * that state arrives.
     */
    private lateinit var adapter: RechargeValueAdapter
    private val args: RechargeValueFragmentArgs by navArgs()
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListDetailBindings
    private val appNavigator: IAppNavigator by inject()

    override val viewModel: RechargeStateHolder by viewModel()
    /**
     * Registered in a property initializer so the launcher exists before the fragment starts, as
     * AndroidX requires. Reading appNavigator here resolves the Koin injection as soon as the
     * fragment is constructed.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { result ->
            handleTransactionResult(this, result)
        }

    override fun fetch() {
        viewModel.launch { viewModel.emitRechargeOperator(args) }
    }

    /**
     * The modal always shows the fixed error strings. The message is used only for the AppsFlyer
     * failure status, where null becomes an empty string, as it does for EmptyState.
     */
    private fun renderError(message: String?) {
        showModalError(
            R.drawable.ic_circle_error,
            getString(R.string.error_recharge),
            getString(R.string.error_recharge_description),
        )
        AppsFlyerCacheStore.setStatusFailure(requireContext(), message ?: "", AnalyticsEvent.RECHARGES)
    }

    /**
     * Any state not listed here falls to else and leaves the screen unchanged.
     */
    override fun render(state: RechargeValueState) = when (state) {
        is RechargeValueState.StartedState -> renderStarted(state = state)
        is RechargeValueState.LoadedState -> goToAlmostThere()
        is RechargeValueState.EmptyState -> renderError(null)
        is RechargeValueState.ResultState -> renderLoading(state.enabled)
        is RechargeValueState.CancelledState -> setupViews()
        else -> {}
    }

    /**
     * The amount is written to the AppsFlyer cache before navigating, so the next screen's event
     * already holds it.
     */
    private fun goToAlmostThere() {
        val value = viewModel.getRequest().valor
        setupAppsFlyerValueEvent(value)
        findNavController().navigate(ActionToAlmostThereFragment(viewModel.getRequest()))
    }

    private fun renderLoading(isLoading: Boolean) {
        binding.actionButton.isLoading = isLoading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(this, "recarga_celular_valor")
    }

    /**
     * The started flag alone decides whether the confirm button can be pressed.
     */
    private fun renderStarted(state: RechargeValueState.StartedState) = state.run {
        binding.actionButton.isEnabled = started
    }

    /**
     * Only the click handlers are wired here; text and list content are filled in later by
     * setupViews.
     */
    override fun configureBindings() = setupButtons()

    private fun setupViews() {
        binding.secondText.text = viewModel.phoneNumber
        binding.firstText.text = viewModel.getRequest().cedente
        // With three columns, seven values are laid out as rows of 3, 3 and 1.
        binding.list.layoutManager = GridLayoutManager(context, 3)
        // A fresh adapter is built on every CancelledState, and a tap sends that item's
        // valorMaximo, not any other field, as the chosen amount.
        adapter = RechargeValueAdapter(viewModel.rechargeValues) { viewModel.launch { viewModel.emitRechargeAmount(it.valorMaximo) } }
        binding.list.adapter = adapter
    }

    /**
     * Returns the updated cache, although goToAlmostThere does not use the returned value.
     */
    private fun setupAppsFlyerValueEvent(value: Double): AppsFlyerCache {
        val cache =
            AppsFlyerCacheStore.putValue(
                requireContext(),
                AnalyticsEvent.RECHARGES,
                "Valor da Recarga",
                value,
            )

        return cache
    }

    private fun setupButtons() {
        with(binding.actionButton) {
            setButtonClick {
                // The token screen's result comes back through startForResult to
                // handleTransactionResult.
                startForResult.applySlideUpTransition(requireActivity())
            }
        }
        with(binding.toolbar) {
            // Back delegates to the activity, so it behaves the same as the system back action.
            setBackButtonClick(requireActivity()::onBackPressed)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_recharge_value, container, false)
        // Every required view must be present; the id of the first missing one is reported
        var id = R.id.cardView
        // Both cards and the two title text views are checked for presence only; they are not kept
        // in the binding.
        if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
            id = R.id.cardView2
            if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                id = R.id.confirm_value_button
                val confirmButton = ViewBindings.findChildViewById<ButtonProgress>(view, id)
                if (confirmButton != null) {
                    id = R.id.operator_textView
                    val operator = ViewBindings.findChildViewById<TextView>(view, id)
                    if (operator != null) {
                        id = R.id.phone_textView
                        val secondaryValue = ViewBindings.findChildViewById<TextView>(view, id)
                        if (secondaryValue != null) {
                            id = R.id.recharge_value_recyclerView
                            val list = ViewBindings.findChildViewById<RecyclerView>(view, id)
                            if (list != null) {
                                id = R.id.title_list_values_textView
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.title_textView
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                                        if (toolbar != null) {
                                            // The root must be a ConstraintLayout, or this cast
                                            // throws ClassCastException.
                                            binding = ListDetailBindings(
                                                (view as ConstraintLayout),
                                                confirmButton,
                                                operator,
                                                secondaryValue,
                                                list,
                                                toolbar
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Gives the full package:type/entry name so the exception points at the exact missing
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * Takes the fragment explicitly because a companion function has no instance; the launcher
         * callback passes this.
         */
        private fun handleTransactionResult(
            host: RechargeValueFragment,
            result: TransactionTokenResult?,
        ) = when (result) {
            is TransactionTokenResult.Success -> {
                // Only Success starts loading. A null or any other result leaves the screen as it
                // is, so the user can press confirm again.
                host.viewModel.launch { host.viewModel.emitLoadingState() }
            }
            else -> {}
        }
    }
}
