/*
 * Shows the recharge confirmation screen and starts the recharge once a token validation succeeds.
 * fetch asks the view model to prepare the flow from the navigation arguments and requests the
 * balance. render turns each RechargeState into UI: it fills the texts on initialization, toggles
 * the confirm button's spinner while loading, and on error shows a modal and records a failure on
 * the RECHARGES analytics event. Tapping confirm makes the host activity launch token validation
 * through a launcher registered here, and an OK result runs the recharge flow in the view model.
 */
package br.com.dorvolio.ib.recharge.almostThere

import recharge.almostthere.ActionAlmostThereFragmentToSuccessRechargeFragment
import recharge.almostthere.AlmostThereFragmentArgs
import recharge.almostthere.AlmostThereViewModel
import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.balance.BalanceViewModel
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.recharge.R
import br.com.dorvolio.ib.recharge.RechargeActivity
import app.ui.views.ResultBindings
import org.koin.androidx.viewmodel.ext.android.viewModel
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class AlmostThereFragment : SingleStateFragment<RechargeState>(), AnalyticsHelper {

    override val viewModel by viewModel<AlmostThereViewModel>()

    private val saldoViewModel: BalanceViewModel by viewModel()

    private val args by navArgs<AlmostThereFragmentArgs>()

    /**
     * Set only in onCreateView; reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ResultBindings

    //ACTIVITY RESULT
    private val startTokenValidation = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if(result.resultCode == Activity.RESULT_OK)
            // Any other result code, such as a cancelled validation, does nothing, so no recharge
            // runs.
            viewModel.launch { viewModel.runRechargeFlow() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so coming back to this screen from the back stack
        // logs the event again.
        logEvent("recarga_celular_confirmacao")
    }

    private fun goToSuccessRecharge() {
        // Hands the view model's current recharge request to the success screen as its navigation
        // argument.
        findNavController().navigate(
            ActionAlmostThereFragmentToSuccessRechargeFragment(
                viewModel.getRechargeRequest()
            )
        )
    }

    private fun renderError(message: String) {
        // Title and description are fixed strings; the state's message only reaches the analytics
        // failure status below.
        showModalError(
            R.drawable.ic_circle_error,
            getString(R.string.error_recharge),
            getString(R.string.error_recharge_description)
        )
        AppsFlyerCacheStore.setStatusFailure(requireContext(), message, AnalyticsEvent.RECHARGES
        )
    }

    override fun fetch() {
        // Preparation is started through the view model's launch with the navigation arguments;
        // the balance load is requested separately and is not awaited here.
        viewModel.launch { viewModel.prepareRechargeFlow(args) }
        saldoViewModel.loadBalance()
    }

    override fun render(state: RechargeState) {
        // LoadingState drives the confirm button's progress from its loading flag;
        // InitializedState fills the texts from the view model.
        when(state) {
            is RechargeState.ErrorState -> renderError(state.message)
            is RechargeState.SessionExpiredState -> goToSuccessRecharge()
            is RechargeState.InitializedState -> setupViews()
            is RechargeState.LoadingState -> binding.actionButton.isLoading = state.loading
        }
    }

    private fun setupButtons() {
        with(binding) {
            actionButton.setButtonClick {
                // Throws ClassCastException if another activity hosts this fragment; the activity
                // launches validation with this fragment's launcher, so the result comes back to
                // startTokenValidation.
                val activity = (requireActivity() as RechargeActivity)
                activity.launchTokenValidation(startTokenValidation)
            }
            // The toolbar's back arrow reuses the activity's back handling, so it behaves like the
            // system back button.
            toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        }
    }

    override fun configureBindings() {
        setupButtons()
    }

    private fun setupViews() {
        with(binding) {
            // Targets follow the wiring in onCreateView: thirdText is phone_textView, secondText
            // is operator_textView, firstText is date_textView and fourthText is value_textView.
            thirdText.text = viewModel.operatorName
            secondText.text = viewModel.getRechargeRequest().cedente
            firstText.text = viewModel.phoneNumber
            fourthText.text = viewModel.rechargeAmount
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_almost_there, container, false)
        // Looks up every required view; the first missing one is reported by its resource name
        var id = R.id.bar_view
        // Each step sets id before its lookup, so on failure id holds the missing view; views that
        // are only checked here, such as bar_view and the label texts, are not kept in the
        // binding.
        if (ViewBindings.findChildViewById<View>(view, id) != null) {
            id = R.id.confirm_button
            val actionButton = ViewBindings.findChildViewById<ButtonProgress>(view, id)
            if (actionButton != null) {
                id = R.id.confirm_information_textView
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.date_text_textView
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.date_textView
                        val firstText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (firstText != null) {
                            id = R.id.number_text_textView
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.operator_text_textView
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.operator_textView
                                    val secondText = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (secondText != null) {
                                        id = R.id.phone_textView
                                        val thirdText = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (thirdText != null) {
                                            id = R.id.title_textView
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                id = R.id.toolbar
                                                val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                                                if (toolbar != null) {
                                                    id = R.id.value_text_textView
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = R.id.value_textView
                                                        val fourthText = ViewBindings.findChildViewById<TextView>(view, id)
                                                        if (fourthText != null) {
                                                            // The cast requires the layout's root to be a
                                                            // ConstraintLayout.
                                                            binding = ResultBindings(
                                                                view as ConstraintLayout,
                                                                actionButton, firstText, secondText, thirdText,
                                                                toolbar, fourthText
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, with the toolbar missing, id is
        // R.id.toolbar and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
