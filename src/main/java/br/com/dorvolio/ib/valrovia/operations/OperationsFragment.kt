/*
 * Shows a user's operations as a list with loading, empty and error presentations. onCreateView
 * inflates the layout and builds the view binding by hand. render then moves between three views:
 * a shimmer while loading, the list (plus an empty-state group when there are no operations), and
 * an error dialog that leaves the screen. Tapping an item logs an analytics event, then either
 * shows a bottom sheet for contracts whose status matches the remotely configured settled status,
 * or navigates to the operation detail. fetch starts the view model's load.
 */
package br.com.dorvolio.ib.valrovia.operations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsHelper
import app.form.navigateSafely
import app.form.showErrorDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.core.content.ContextCompat
import app.ui.bindings2.ShimmerButtonBinding
import app.ui.support.DialogData
import app.ui.support.showBottomSheetDialog
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.OperationModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.valrovia.R
import com.facebook.shimmer.ShimmerFrameLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import valrovia.operations.ui.ActionOperationsFragmentToOperationDetail
import valrovia.operations.ui.OperationsAdapter

internal class OperationsFragment :
    SingleStateFragment<OperationsState>(), AnalyticsHelper {

    /**
     * Assigned only in onCreateView; any render or binding call made before that throws an
     * uninitialized-property error.
     */
    private lateinit var binding: ShimmerButtonBinding

    override val viewModel: OperationsFlow by viewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the view is returned as the
        // fragment's root.
        val view = inflater.inflate(R.layout.fragment_operations, container, false)
        // Every required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnVoltar
        val btnVoltar = ViewBindings.findChildViewById<ButtonProgress>(view, missingId)
        if (btnVoltar != null) {
            missingId = R.id.operationsContentGroup
            val operationsContentGroup = ViewBindings.findChildViewById<Group>(view, missingId)
            if (operationsContentGroup != null) {
                missingId = R.id.operations_empty
                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                    missingId = R.id.operationsEmptyGroup
                    val operationsEmptyGroup = ViewBindings.findChildViewById<Group>(view, missingId)
                    if (operationsEmptyGroup != null) {
                        missingId = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                        if (recyclerView != null) {
                            missingId = R.id.shimmer
                            val shimmer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, missingId)
                            if (shimmer != null) {
                                missingId = R.id.text_empty_operations
                                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, missingId)
                                    if (toolbar != null) {
                                        // The layout root is cast to ConstraintLayout, so a
                                        // different root type fails here with a cast exception.
                                        binding = ShimmerButtonBinding(
                                            view as ConstraintLayout,
                                            btnVoltar,
                                            operationsContentGroup,
                                            operationsEmptyGroup,
                                            recyclerView,
                                            shimmer,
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
        // This point is reached only when a lookup returned null, and missingId still holds the id
        // of that first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun renderError(message: String) {
        val activity = requireActivity()
        // Dismissing the dialog triggers a back press, so an error closes this screen instead of
        // offering a retry.
        showErrorDialog(message = message, onFinish = activity::onBackPressed )
    }

    private fun renderShimmer() {
        binding.shimmerLayout.isVisible = true
        // Both groups are hidden so that only the shimmer is visible while loading.
        binding.primaryGroup.isVisible = false
        binding.secondaryGroup.isVisible = false
    }

    private fun renderRecycler(operations: List<OperationModel>) {
        binding.shimmerLayout.isVisible = false
        binding.primaryGroup.isVisible = true
        // The secondary group shows only for an empty list. With zero operations, both the primary
        // group and the secondary group are visible.
        binding.secondaryGroup.isVisible = operations.isEmpty()
        // Each success render builds a new layout manager and a new adapter instead of updating
        // the existing ones.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = OperationsAdapter(operations, this::gotoDetails)
    }

    override fun render(state: OperationsState) {
        // There is no else branch, so any other state type leaves the screen as it is.
        when {
            state is OperationsState.SuccessState -> renderRecycler(state.operations)
            state is OperationsState.LoadingState -> renderShimmer()
            state is OperationsState.ErrorState -> renderError(state.message)
        }
    }

    override fun configureBindings() {
        super.configureBindings()
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        // The toolbar's back control and the bottom button both do the same thing: a back press.
        binding.button.setButtonClick(requireActivity()::onBackPressed)
    }

    private fun gotoDetails(model: OperationModel) {
        logEvent(this, "master_facil_operacoes_info")

        // The comparison ignores case on both sides. For example, "Liquidado" and "LIQUIDADO"
        // match. If the remote setting or its value is missing, the right side is null, the
        // non-null status never equals it, and the tap always navigates.
        val status = model.situacaoContratoDescr.uppercase()
        if (status == RemoteConfigManager.settledContract?.equal?.uppercase()) {
            val icon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_operations_credit_personal_icon
            )
            showBottomSheetDialog(
                requireContext(),
                DialogData(
                    RemoteConfigManager.settledContract?.description ?: "",
                    "",
                    "Fechar"
                ),
                icon
            )
        } else {
            val action = ActionOperationsFragmentToOperationDetail(model)
            // navigateSafely is used so that a repeated or stale tap goes through that helper
            // instead of calling navigate directly.
            NavHostFragment.findNavController(this).navigateSafely(action)
        }
    }

    override fun fetch() {
        // The load runs inside the view model's own launch; the results come back to this fragment
        // through render.
        viewModel.launch { viewModel.invoke() }
    }
}
