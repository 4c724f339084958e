/*
 * Shows the screen that follows a rescue request: the current date and time, the net amount and a
 * message that depends on whether the rescue was scheduled. The receipt button takes one of two
 * paths. For a scheduled rescue it navigates straight to the receipt with data from the navigation
 * arguments. Otherwise it launches ReceiptRescueFlow on the view model, and the states that reach
 * render open the receipt, show an error dialog or toggle the button's spinner. The binding is
 * built by hand in onCreateView and is used by setButtons and showLoading afterwards.
 */
package br.com.dorvolio.ib.investments.rescue.success

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.models.PostInvestmentResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import databinding.RescueSuccessBinding
import app.form.formatAmount
import app.form.registerBackAction
import app.form.getNavController
import br.com.evravik.bmcommons.extensions.safeNavigate
import app.form.showErrorDialog
import rescue.ActionRescueSuccessFragmentToInvestReceiptFragment as ActionRescueToReceiptFragment
import rescue.RescueSuccessFactory
import rescue.RescueSuccessFragmentArgs
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RescueSuccessFragment : SingleStateFragment<RescueSuccessState>() {

    private val args: RescueSuccessFragmentArgs by navArgs()
    private val appNavigator: IAppNavigator by inject()
    /**
     * Assigned only in onCreateView. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RescueSuccessBinding

    override val viewModel: RescueSuccessFactory by viewModel()

    /**
     * Finishes the hosting activity, then asks the navigator to open home. The back-to-start link
     * and the system back action both call it.
     */
    private fun goHome() {
        requireActivity().finish()
        appNavigator.openHome(requireContext())
    }

    /**
     * Called from render on SuccessState. The args' message is passed in the slot this code names
     * accountNumber.
     */
    private fun gotoReceipt(it: PostInvestmentResponse) {

        val accountNumber = args.message
        val action = ActionRescueToReceiptFragment(it, false, true, null, accountNumber, null)
        findNavController().safeNavigate(action)
    }

    private fun setButtons() {
        // The pattern gives the day, the Portuguese month name, the year, a comma and 24-hour
        // time, with "h" appended. It uses the device clock when the view is set up, not a time
        // taken from the rescue response.
        binding.textDate.text = SimpleDateFormat("dd 'de' MMMM 'de' yyyy',' HH:mm", Locale("pt", "BR")).format(
            Calendar.getInstance().time)+"h"
        // The analytics event is cached before either navigation path runs, so it is recorded on
        // every tap.
        binding.buttonComprovante.setOnSingleClickListener {
            AppsFlyerCacheStore.putValue(
                this@RescueSuccessFragment.requireContext(),
                AnalyticsEvent.INVESTMENT_REDEEM,
                "Comprovante",
                true
            )

            // A scheduled rescue has no response object to pass. The action instead carries the
            // schedule number as a string, plus the message and title from the args.
            if(args.isSchedule){
                val action = ActionRescueToReceiptFragment(
                    null,
                    true,
                    true,
                    args.scheduleNumber.toString(),
                    args.message,
                    args.title,
                )
                getNavController().safeNavigate(action)
            }else{
                // Fetches the receipt for the note number through the view model. The result comes
                // back through render, not here.
                val receiptViewModel = viewModel
                val noteNumber = args.noteNumber
                receiptViewModel.launch {
                    ReceiptRescueFlow(receiptViewModel, noteNumber)
                }
            }
        }
        // A null liquid value leaves the text empty. Otherwise the value is converted to a
        // BigDecimal and formatted as an amount.
        binding.textRescueValue.text = args.liquidValueRescue?.let { liquidValueRescue ->
            liquidValueRescue.toBigDecimal().formatAmount()
        }?:""
        binding.textSuccessTransfer.text = if(args.isSchedule){
            getString(R.string.text_success_rescue_schedule_investment)
        }else{
            getString(R.string.text_success_rescue_investment)
        }
        // This link goes home directly, without the analytics status and sync calls made by the
        // back action.
        binding.textViewBackStart.setOnClickListener { onHomeClick(this, it) }
        // System back marks the analytics event as successful and schedules a sync, in that order,
        // before leaving for home.
        registerBackAction {
            AppsFlyerCacheStore.setStatusSuccess(requireContext(), AnalyticsEvent.INVESTMENT_REDEEM)
            AppsFlyerCacheStore.scheduleSync(requireContext())
            goHome()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required child is looked up in a fixed order, and id always holds the last id
        // tried. When a check fails, the code falls through to the throw, where id names the first
        // missing view.
        val root = layoutInflater.inflate(R.layout.fragment_rescue_success, container, false)
        // Every listed child must exist; the id of the first missing one is reported
        var id = R.id.button_comprovante
        val buttonComprovante = ViewBindings.findChildViewById<ButtonProgress>(root, id)
        if (buttonComprovante != null) {
            id = R.id.card_view
            if (ViewBindings.findChildViewById<CardView>(root, id) != null) {
                id = R.id.const5
                if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                    id = R.id.constraintLayout2
                    if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                        id = R.id.constraintLayout3
                        if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                            id = R.id.constraintLayout4
                            if (ViewBindings.findChildViewById<CardView>(root, id) != null) {
                                id = R.id.ic_line_pix
                                if (ViewBindings.findChildViewById<AppCompatImageView>(root, id) != null) {
                                    id = R.id.ic_round_success_pix
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                                        id = R.id.ic_round_success_pix_ic
                                        if (ViewBindings.findChildViewById<ImageView>(root, id) != null) {
                                            id = R.id.textDate
                                            val textDate = ViewBindings.findChildViewById<TextView>(root, id)
                                            if (textDate != null) {
                                                id = R.id.text_payment_value
                                                if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                                    id = R.id.text_rescue_value
                                                    val textRescueValue =
                                                        ViewBindings.findChildViewById<TextView>(root, id)
                                                    if (textRescueValue != null) {
                                                        id = R.id.text_success_transfer
                                                        val textSuccessTransfer =
                                                            ViewBindings.findChildViewById<TextView>(root, id)
                                                        if (textSuccessTransfer != null) {
                                                            id = R.id.text_view_back_start
                                                            val textViewBackStart =
                                                                ViewBindings.findChildViewById<TextView>(root, id)
                                                            if (textViewBackStart != null) {
                                                                id = R.id.toolbar
                                                                if (ViewBindings.findChildViewById<Toolbar>(root, id) != null) {
                                                                    // Only five of the checked views go into the
                                                                    // binding. The others are checked for presence only,
                                                                    // and the root must be a ConstraintLayout or the
                                                                    // cast throws.
                                                                    val layout = root as ConstraintLayout
                                                                    binding = RescueSuccessBinding(
                                                                        layout,
                                                                        buttonComprovante,
                                                                        textDate,
                                                                        textRescueValue,
                                                                        textSuccessTransfer,
                                                                        textViewBackStart
                                                                    )
                                                                    return layout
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
            }
        }
        // Reached only when a lookup returned null, so the resource name is that of the first
        // missing view.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding is already assigned when the text and listeners
        // are set.
        setButtons()
    }

    /**
     * The when covers all three states. SuccessState navigates to the receipt, ErrorState shows a
     * dialog and LoadingState toggles the button spinner.
     */
    override fun render(state: RescueSuccessState) {
        when (state) {
            is RescueSuccessState.ErrorState -> {
                showErrorDialog(state.message)
            }
            is RescueSuccessState.LoadingState -> {
                showLoading(state.loading)
            }
            is RescueSuccessState.SuccessState -> {
                gotoReceipt(state.rescueReceiptResponse)
            }
        }
    }

    private fun showLoading(loading: Boolean) {
        // Loading is shown on the receipt button itself rather than on a separate indicator.
        binding.buttonComprovante.isLoading = loading
    }

    companion object {
        /** The back-to-start link's click (also app.clicks.DispatchingClickListener's case 3). */
        @JvmStatic
        fun onHomeClick(fragment: RescueSuccessFragment, view: View) = fragment.goHome()
    }
}
