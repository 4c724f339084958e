/*
 * Shows the user's registered vehicles and switches the screen between loading, list, empty and
 * error layouts according to the VehiclesState passed to render. onCreateView looks up every child
 * view by hand and stores them in the shared binding, which all render and click methods read, so
 * it must run before them. onViewCreated then starts a VehicleFlowCollector on the view model and
 * wires the buttons. The vehicle count saved by the success and empty renders decides whether the
 * add button opens registration or a limit dialog, and those renders and the error render each
 * send an AppsFlyer status event.
 */
package br.com.dorvolio.ib.melterel.ui.vehicle_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ErrorStateBinding
import app.databinding.ListScreenBinding
import app.databinding.HeaderBinding as NoRegisteredVehiclesBinding
import app.form.setOnClickAction
import app.form.showServiceUnavailable
import app.ui.binding.ShimmerBinding
import appsflyer.cache.bmAppsFlyerRegisterEvents
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheet
import br.com.dorvolio.ib.commons.bottomsheet.DefaultBottomSheetModel
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.melterel.R
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import vehicle2.VehicleAdapter
import vehicle2.GalleZaAction
import vehicle2.VehicleListViewModel

class VehiclesFragment : SingleStateFragment<VehiclesState>() {
    /**
     * Upper bound on vehicles: with the default of 10, a count of 9 still allows adding, while 10
     * shows the limit dialog. It also appears as the second number in the quantity text.
     */
    private var vehicleRegistrationLimit = 10
    /**
     * Set in renderSuccess and reset to 0 in renderEmpty, so adding is allowed after an Empty state.
     */
    private var totalVehiclesRegistered: Int = 0
    /**
     * Resolved lazily through Koin on first access.
     */
    override val viewModel: VehicleListViewModel by viewModel()
    private lateinit var binding: ListScreenBinding

    /**
     * Each state variant sets its own group of visible views, but Loading does not touch the
     * quantity text or the list, so they keep their previous visibility.
     */
    override fun render(state: VehiclesState) {
        when (state) {
            is VehiclesState.Success -> renderSuccess(state.vehicleInformations)
            is VehiclesState.Empty -> renderEmpty()
            is VehiclesState.Loading -> renderLoading()
            is VehiclesState.Failed -> renderError(state.error)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same call as the retry button, so a retry repeats the initial load path.
        viewModel.launch { VehicleFlowCollector(viewModel).collect() }
        setupActions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // Inflated with attachToRoot false because the fragment returns the root itself.
        val view = layoutInflater.inflate(
            R.layout.fragment_vehicles,
            container,
            false,
        )
        // id always holds the last ID looked up, so when a lookup returns null, the exception
        // below names exactly that missing view.
        var id = R.id.button_add_vehicle
        val buttonAddVehicle = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (buttonAddVehicle != null) {
            id = R.id.recyclerview
            val recyclerview = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerview != null) {
                id = R.id.shimmer
                val shimmerView = ViewBindings.findChildViewById<View>(view, id)
                if (shimmerView != null) {
                    // The shimmer, error and empty views are wrapped in their own nested bindings.
                    val shimmer = ShimmerBinding.bind(shimmerView)
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                    if (toolbar != null) {
                        id = R.id.txt_quantity
                        val txtQuantity = ViewBindings.findChildViewById<TextView>(view, id)
                        if (txtQuantity != null) {
                            id = R.id.view_error
                            val errorView = ViewBindings.findChildViewById<View>(view, id)
                            if (errorView != null) {
                                val viewError = ErrorStateBinding.bind(errorView)
                                id = R.id.view_no_registered_vehicles
                                val noVehiclesView = ViewBindings.findChildViewById<View>(view, id)
                                if (noVehiclesView != null) {
                                    val viewNoRegisteredVehicles = NoRegisteredVehiclesBinding.bind(noVehiclesView)
                                    // The cast relies on fragment_vehicles having a
                                    // ConstraintLayout root, which matches the return type.
                                    val root = view as ConstraintLayout
                                    binding = ListScreenBinding(
                                        root,
                                        buttonAddVehicle,
                                        recyclerview,
                                        shimmer,
                                        toolbar,
                                        txtQuantity,
                                        viewError,
                                        viewNoRegisteredVehicles,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun renderEmpty() = with(binding) {
        totalVehiclesRegistered = 0
        // Keeps the toolbar, quantity text and add button visible but swaps the list for the
        // no-vehicles view.
        toolbar.isVisible = true
        txtQuantity.isVisible = true
        recyclerview.isVisible = false
        shimmer.root.isVisible = false
        viewError.root.isVisible = false
        buttonAddVehicle.isVisible = true
        viewNoRegisteredVehicles.root.isVisible = true
        // An empty result is reported as a successful load.
        appsFlyerRegisterSuccessListVehicles()
    }

    private fun renderError(error: String) {
        // An empty error string leaves the layout as it is and shows the service-unavailable
        // prompt, whose callback finishes the activity. Any other message shows the in-screen
        // error view and hides the add button and quantity text.
        if (error.isEmpty()) {
            showServiceUnavailable(requireActivity()::finish)
        } else with(binding) {
            toolbar.isVisible = true
            txtQuantity.isVisible = false
            recyclerview.isVisible = false
            shimmer.root.isVisible = false
            viewError.root.isVisible = true
            buttonAddVehicle.isVisible = false
            viewNoRegisteredVehicles.root.isVisible = false
        }

        // Runs in both branches and passes the error text as the failure status for the screen
        // tag.
        bmAppsFlyerRegisterEvents.apply {
            appsFlyerSetStatusFailure(error, "bm_telaveiculos")
            appsFlyerSendEvent()
        }
    }

    /**
     * Only the shimmer is shown; the toolbar and add button stay hidden until a result arrives.
     */
    private fun renderLoading() = with(binding) {
        toolbar.isVisible = false
        shimmer.root.isVisible = true
        viewError.root.isVisible = false
        buttonAddVehicle.isVisible = false
        viewNoRegisteredVehicles.root.isVisible = false
    }

    private fun renderSuccess(vehicleInformations: List<VehicleInformationModel>) = with(binding) {
        toolbar.isVisible = true
        txtQuantity.isVisible = true
        recyclerview.isVisible = true
        shimmer.root.isVisible = false
        viewError.root.isVisible = false
        buttonAddVehicle.isVisible = true

        // Stored for the add button's limit check in setupActions.
        totalVehiclesRegistered = vehicleInformations.size

        // A new adapter is built on every Success, and tapping a row navigates with a
        // GalleZaAction carrying that row's model.
        recyclerview.adapter = VehicleAdapter(vehicleInformations) { vehicleInformationModel ->
            findNavController().navigate(
                GalleZaAction(vehicleInformationModel)
            )
        }
        viewNoRegisteredVehicles.root.isVisible = false
        // The count and limit are passed as strings; for example, three vehicles with the default
        // limit give the arguments "3" and "10".
        txtQuantity.text =
            getString(R.string.my_vehicles, "${vehicleInformations.size}", "$vehicleRegistrationLimit")
        appsFlyerRegisterSuccessListVehicles()
    }

    private fun setupActions() = with(binding) {
        // Retry starts a fresh collector rather than reusing the one from onViewCreated.
        viewError.retryButton.setOnClickListener {
            viewModel.launch { VehicleFlowCollector(viewModel).collect() }
        }

        toolbar.setBackButtonClick {
            // Delegates to the activity's back handling.
            requireActivity().onBackPressed()
        }

        buttonAddVehicle.setOnClickAction {
            // Uses the count from the last Success or Empty render; before either has run, the
            // count is still 0, so adding is allowed.
            if (totalVehiclesRegistered < vehicleRegistrationLimit) {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_melterelFragment_to_vehicleRegistrationFragment)
                )
            } else {
                showVehicleRegistrationLimitReachedDialog()
            }
        }
    }

    private fun showVehicleRegistrationLimitReachedDialog() {
        // Built from the limit-reached texts and an OK label, with the remaining positional
        // arguments passed as true and null.
        val model = DefaultBottomSheetModel(
            getString(R.string.limit_reached),
            getString(R.string.it_is_not_possible_to_register_new_vehicles),
            true,
            null,
            getString(R.string.ok),
            null
        )

        // Shown on the parent fragment manager and tagged with this class's simple name.
        DefaultBottomSheet.newInstance(model).show(
            parentFragmentManager,
            VehiclesFragment::class.java.simpleName
        )
    }

    /**
     * Shared by Success and Empty, so both report a successful load under the "bm_telaveiculos"
     * tag.
     */
    private fun appsFlyerRegisterSuccessListVehicles() {
        bmAppsFlyerRegisterEvents.apply {
            appsFlyerSetStatusSuccess("bm_telaveiculos")
            appsFlyerSendEvent()
        }
    }
}
