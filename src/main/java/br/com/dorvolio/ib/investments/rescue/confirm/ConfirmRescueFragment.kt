/*
 * Shows the confirmation screen for redeeming an investment: the rescue amount, what remains after
 * it, and a detail list built from the navigation arguments. Pressing the button opens a
 * transaction-token screen. If that succeeds, the activity runs a second validation, and only an
 * OK result from it starts RescueConfirmFlow in the view model. The view model's states come back
 * through render, which toggles the button's loading, shows an error dialog or moves to the
 * success screen. Each outcome is recorded in AppsFlyerCacheStore under the INVESTMENT_REDEEM
 * event.
 */
package br.com.dorvolio.ib.investments.rescue.confirm

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.RescuePostRequest
import br.com.dorvolio.ib.commons.models.RescuePostResponse
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.ListToolbarBinding
import app.form.formatAmount
import app.form.formatDate
import app.form.navigateSafely
import app.form.showErrorDialog
import java.util.Calendar
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.investments.rescue.ConfirmRescueFragmentArgs
import app.investments.rescue.ConfirmRescueToSuccessAction
import app.investments.rescue.ConfirmRescueViewModel
import app.investments.rescue.RescueDetailAdapter
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

class ConfirmRescueFragment : SingleStateFragment<ConfirmRescueState>() {

    override val viewModel: ConfirmRescueViewModel by viewModel()
    private val appNavigator by inject<IAppNavigator>()
    /**
     * Assigned in onCreateView, so configureBindings and render must not read it before the view
     * exists.
     */
    private lateinit var binding: ListToolbarBinding
    lateinit var request: RescuePostRequest

    val args : ConfirmRescueFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_confirm_rescue, container, false)

        // Every view of the layout must be present; the first missing one is reported by its resource name
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = findRequiredView<ButtonProgress>(R.id.button_rescue)
        val toolbar = findRequiredView<DefaultToolbar>(R.id.defaultToolbar)
        findRequiredView<TextView>(R.id.destinationLabel)
        val recycler = findRequiredView<RecyclerView>(R.id.recycler)
        val remainingValue = findRequiredView<TextView>(R.id.remainingValue)
        val rescueValue = findRequiredView<TextView>(R.id.rescueValue)
        findRequiredView<View>(R.id.separator)
        findRequiredView<View>(R.id.separator2)
        findRequiredView<TextView>(R.id.title)
        findRequiredView<TextView>(R.id.valueLabel)

        // The cast requires the layout root to be a ConstraintLayout, otherwise view creation
        // fails with ClassCastException.
        binding = ListToolbarBinding(view as ConstraintLayout, button, toolbar, recycler, remainingValue, rescueValue)
        return view
    }

    /**
     * Both launchers are property initializers, so they register while the fragment is
     * constructed, as the Activity Result API requires registration before the fragment starts.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(appNavigator)) {
            // Any non-success token result records the password step as false, and the rescue
            // stops there.
            when (it) {
                is TransactionTokenResult.Success -> {
                    (requireActivity() as InvestmentsActivity).launchTokenValidation(startValidationRescue)
                }else -> {
                    AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.INVESTMENT_REDEEM, "Senha", false)
                }
            }
        }

    /**
     * startForResult's callback refers to this launcher, and it is initialized by the time that
     * callback can run.
     */
    private val startValidationRescue =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result other than RESULT_OK is ignored, which leaves the screen as it was with
            // no request sent.
            if (it.resultCode == Activity.RESULT_OK) {
                AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.INVESTMENT_REDEEM, "Senha", true)
                with(viewModel) {
                    // The flow gets the chosen investment and the earlier preview response, both
                    // taken from the navigation arguments.
                    launch { RescueConfirmFlow(viewModel, args.myInvestment, args.response).run() }
                }
            }
        }

    override fun configureBindings() {
        super.configureBindings()
        requireActivity().let { activity ->
            binding.toolbar.setBackButtonClick { activity.onBackPressed() }
            // A single-click listener keeps repeated taps from opening the token screen more than
            // once.
            binding.button.setOnSingleClickListener { startForResult.applySlideUpTransition(requireActivity()) }
        }

        binding.subtitleText.text = args.valueRescue.toBigDecimal().formatAmount()
        // The remaining amount is the redeemable balance minus the requested rescue, for example
        // 1000.0 − 250 = 750.0.
        val remainingValue = args.myInvestment.valorResgate - args.valueRescue.toDouble()
        binding.titleText.text = remainingValue.toBigDecimal().formatAmount()

        setRecycler()
    }

    private fun setRecycler() {
        // A term of exactly 1 uses the singular string, so it reads "1 day", and every other value
        // uses the plural.
        val days = if (args.myInvestment.prazo == 1) R.string.day else R.string.days
        // Rows are label/value pairs in display order. The rescue date is today's date at the
        // moment the list is built, a null liquidez shows as an empty value, and IR and IOF come
        // from the preview response.
        val items = listOf(
            getString(R.string.text_title_investment_date_rescue) to
                Calendar.getInstance().time.formatDate("dd/MM/yyyy"),
            getString(R.string.text_title_investment_date_application)
                to args.myInvestment.dataEmissao.formatDate("dd/MM/yyyy"),
            getString(R.string.text_title_investment_due_date)
                to args.myInvestment.dataVencimento.formatDate("dd/MM/yyyy"),
            getString(R.string.text_title_investment_deadline)
                to "${args.myInvestment.prazo} ${getString(days)}",
            getString(R.string.text_title_liquidez) to "${args.myInvestment.liquidez ?: ""}",
            getString(R.string.text_title_investment_feee) to args.myInvestment.indexador,
            getString(R.string.text_title_investment_ir) to args.response.valueIrf.formatAmount(),
            getString(R.string.text_title_investment_iof) to args.response.valueIof.formatAmount(),
        )

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = RescueDetailAdapter(items)
    }

    /**
     * Each state maps to one screen action, and states arrive from the view model after the flow
     * starts.
     */
    override fun render(state: ConfirmRescueState) {
        when (state) {
            is ConfirmRescueState.LoadingState -> showLoading(state.loading)
            is ConfirmRescueState.ErrorState -> setRenderError( state)
            is ConfirmRescueState.SuccessState -> gotoRescueSuccess(state.response, state.fullRescue)
        }
    }

    private fun gotoRescueSuccess(response: RescuePostResponse?, fullRescue: Boolean) {
        // The logged net value comes from the preview response in the arguments, not from the post
        // response passed in.
        AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.INVESTMENT_REDEEM, "Resgate da aplicação", args.response.netValue)
        AppsFlyerCacheStore.setStatusSuccess(
            context = requireContext(),
            AnalyticsEvent.INVESTMENT_REDEEM
        )
        val liquidValue = this@ConfirmRescueFragment.args.response.netValue?.toString()
        // A null post response gives note number 0, while the schedule number and message become
        // null.
        val noteNumber = response?.numeroNota ?: 0
        val scheduleNumber = response?.numeroAgendamento?.toString()
        val responseMessage = response?.message
        val description = this@ConfirmRescueFragment.args.myInvestment.modalidade?.nomeModalidade

        findNavController().navigateSafely(
            ConfirmRescueToSuccessAction(liquidValue, noteNumber, fullRescue, scheduleNumber, responseMessage, description)
        )
    }

    private fun setRenderError(state: ConfirmRescueState.ErrorState) {
        // The same message is shown to the user and recorded as the failure reason.
        showErrorDialog( state.message)
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            state.message,
            AnalyticsEvent.INVESTMENT_REDEEM
        )

    }

    private fun showLoading(loading: Boolean) {
        // Loading is shown on the confirm button itself, not as a separate indicator.
        binding.button.isLoading = loading
    }
}
