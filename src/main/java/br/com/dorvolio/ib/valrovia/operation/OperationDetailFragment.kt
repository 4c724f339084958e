/*
 * Shows one operation's details: a shimmer while loading, then the debit balance, operation
 * number, installment count and a list of parcels, or an error dialog that goes back when
 * finished. Inflation checks that every expected view exists and keeps eight of them in a
 * TextListBinding. fetch asks the view model for the details of the operation passed in the
 * navigation arguments, and render maps each OperationDetailState onto the views.
 * configureBindings, fetch and render are overrides that the base fragment calls.
 */
package br.com.dorvolio.ib.valrovia.operation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.OperationBalance
import br.com.dorvolio.ib.commons.models.OperationParcel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.valrovia.R
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.bindings2.TextListBinding
import app.form.formatAmount
import app.form.showErrorDialog
import operationdetail.OperationDetailAdapter
import operationdetail.OperationDetailFragmentArgs
import operationdetail.operationDetailLambda
import org.koin.androidx.viewmodel.ext.android.viewModel

class OperationDetailFragment : SingleStateFragment<OperationDetailState>() {
    private lateinit var binding: TextListBinding
    /**
     * The operation carried in these arguments is used both to fetch the details and to fill the
     * installment count.
     */
    private val args by navArgs<OperationDetailFragmentArgs>()

    override val viewModel: OperationDetailsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_operation_detail, container, false)
        // Binds the layout's views; the first missing one is reported by its resource name.
        var id = R.id.card_view_operation
        run {
            if (ViewBindings.findChildViewById<CardView>(view, id) == null) return@run
            id = R.id.debit_balance
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.debit_balance_entry
            val debitBalanceEntry = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.image_operation
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = R.id.installment_count_entry
            val installmentCountEntry = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.operation_content_scroll
            if (ViewBindings.findChildViewById<NestedScrollView>(view, id) == null) return@run
            id = R.id.operationDetailContentGroup
            val operationDetailContentGroup = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = R.id.operation_entry
            val operationEntry = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.operation_label
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.quantities_installments
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.recycler_view_detail
            val recyclerViewDetail = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.shimmer
            val shimmer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, id) ?: return@run
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id) ?: return@run
            id = R.id.view_debit
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            id = R.id.view_operation
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            // The cast assumes the layout's root is a ConstraintLayout; any other root throws
            // ClassCastException here.
            val root = view as ConstraintLayout
            binding = TextListBinding(
                root,
                debitBalanceEntry,
                installmentCountEntry,
                operationDetailContentGroup,
                operationEntry,
                recyclerViewDetail,
                shimmer,
                toolbar
            )
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun configureBindings() {
        // The back button hands control to the activity's own back handling.
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
    }

    override fun fetch() {
        val operation = args.operation
        // The call runs as a suspend block passed to viewModel.launch, with the view model as the
        // receiver of operationDetailLambda.
        viewModel.launch { viewModel.operationDetailLambda(operation) }
    }

    override fun render(state: OperationDetailState) {
        when (state) {
            is OperationDetailState.LoadedState -> renderSuccess(state.balance, state.parcels)
            // ShimmerState is a single object, so it is matched by equality rather than with is.
            OperationDetailState.ShimmerState -> renderShimmer()
            is OperationDetailState.ErrorState -> {
                // Finishing the dialog presses back, so an error leaves this screen.
                showErrorDialog(
                    state.message,
                    onFinish = requireActivity()::onBackPressed
                )
            }
        }
    }

    /**
     * Shimmer and content are toggled together so that only one of them is visible; renderSuccess
     * does the opposite.
     */
    private fun renderShimmer() {
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.contentGroup.visibility = View.GONE
    }

    private fun renderSuccess(balance: OperationBalance, list: List<OperationParcel>) {
        binding.shimmerLayout.visibility = View.GONE
        binding.contentGroup.visibility = View.VISIBLE
        // Each loaded state gets a new layout manager and adapter, so a later LoadedState replaces
        // the whole parcel list.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = OperationDetailAdapter(list)
        }
        binding.countText.text = balance.operationNumber
        binding.titleText.text = balance.debitBalance.formatAmount()
        // The installment count comes from the navigation argument, not from the balance; for
        // example, quantidadeParcelas 12 shows as the text 12.
        binding.subtitleText.text = args.operation.quantidadeParcelas.toString()
    }
}
