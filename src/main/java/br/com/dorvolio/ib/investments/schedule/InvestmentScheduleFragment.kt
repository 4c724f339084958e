/*
 * Shows the user's scheduled investments and lets them cancel one after confirming with a
 * transaction token. fetch starts LoadScheduleCollector, and render turns each ScheduleState into
 * a shimmer, the list, a progress bar, an error dialog or a move to the success screen. Tapping a
 * card stores its numberScheduling under "CURRENT_NUMBER" in the view model's savedStateHandle and
 * opens a bottom sheet. Confirming runs TransactionTokenContract; on Success the activity launches
 * token validation, and on RESULT_OK the stored number is read back and DeleteScheduleCollector
 * runs. cardClick must therefore run before onDeleteResult.
 */
package br.com.dorvolio.ib.investments.schedule

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import investments.schedule.list.InvestScheduleAdapter
import app.form.ClickAndDismissAction
import app.form.DismissDialogClick
import app.form.formatSignedCurrency
import app.form.getNavController
import app.form.registerBackAction
import app.form.setOnClickAction
import app.form.showErrorDialog
import br.com.dorvolio.ib.commons.R as CommonsR
import br.com.dorvolio.ib.commons.databinding.LayoutDialogScheduleInvestBinding
import br.com.dorvolio.ib.commons.models.InvestSchedule
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.schedule.ScheduleState.DeleteLoadingState
import br.com.dorvolio.ib.investments.schedule.ScheduleState.DeleteSuccessState
import br.com.dorvolio.ib.investments.schedule.ScheduleState.ErrorState
import br.com.dorvolio.ib.investments.schedule.ScheduleState.LoadingState
import br.com.dorvolio.ib.investments.schedule.ScheduleState.ScheduleListState
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentInvestmentScheduleBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

class InvestmentScheduleFragment : SingleStateFragment<ScheduleState>() {

    private lateinit var binding: FragmentInvestmentScheduleBinding
    override val viewModel: ScheduleViewModel by viewModel()
    private val appNavigator: IAppNavigator by inject()

    // The transaction token has to be confirmed before the deletion is validated
    private val startForResult =
        registerForActivityResult(
            TransactionTokenContract(appNavigator)
        ) { onTokenResult(it) }

    /**
     * Only a Success result moves on to validation; a null or any other result does nothing, so
     * the schedule is left in place.
     */
    private fun onTokenResult(result: TransactionTokenResult?) {
        if (result is TransactionTokenResult.Success) {
            val activity = requireActivity() as InvestmentsActivity
            activity.launchTokenValidation(startValidationDeleteScheduledInvestment)
        }
    }

    /**
     * Like startForResult, this is registered as a property initializer, so the launcher exists
     * while the fragment is being constructed, before it is created.
     */
    private val startValidationDeleteScheduledInvestment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDeleteResult(result)
        }

    private fun onDeleteResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Reads the number that cardClick wrote; the !! throws if no card was tapped before
            // the validation returned OK.
            val number = viewModel.savedStateHandle.get<Int>("CURRENT_NUMBER")!!
            viewModel.launch { DeleteScheduleCollector(viewModel, number)() }
        }
    }

    override fun configureBindings() {
        // Back pops the stack down to investmentsHomeFragment and keeps that destination, since
        // inclusive is false.
        registerBackAction { getNavController().popBackStack(R.id.investmentsHomeFragment, false) }
        binding.toolbar.rightButtonClick = { requireActivity().onBackPressed() }
        binding.btnBack.setOnSingleClickListener { requireActivity().onBackPressed() }
    }

    override fun fetch() {
        super.fetch()
        // The list is requested again each time fetch runs, after the base class's own fetch work.
        viewModel.launch { LoadScheduleCollector(viewModel)() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so configureBindings and render depend on this assignment having
        // happened first.
        return inflater.inflate(R.layout.fragment_investment_schedule, container, false).also {
            binding = FragmentInvestmentScheduleBinding.bind(it)
        }
    }

    override fun render(state: ScheduleState) {
        when (state) {
            is DeleteLoadingState -> {
                // While a deletion runs, the shimmer and list are hidden and the toolbar stays, so
                // only the progress bar reflects the flag.
                renderLoading(state.loading)
            }
            is ErrorState -> {
                // The dialog's button goes back, so a failed load or delete leaves this screen.
                renderError(state.message)
            }
            is ScheduleListState -> {
                renderSuccessList(state.schedules)
            }
            is DeleteSuccessState -> {
                renderSuccess()
            }
            is LoadingState -> {
                loadingShimmer(state.loading)
            }
        }
    }

    /**
     * The shimmer and the content group are toggled opposite each other, so exactly one of them is
     * visible.
     */
    private fun loadingShimmer(show: Boolean) {
        binding.shimmer.visibility = if (show) View.VISIBLE else View.GONE
        binding.group.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun renderLoading(it: Boolean) {
        binding.shimmer.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
        binding.recycler.visibility = View.GONE
        binding.progress.visibility = if (it) View.VISIBLE else View.GONE
    }

    private fun renderSuccess() {
        findNavController().navigate(
            ActionOnlyNavDirections(R.id.action_investmentScheduleFragment_to_scheduleInvestSuccessFragment)
        )
    }

    private fun renderError(it: String) {
        showErrorDialog(message = it, onClickButton = requireActivity()::onBackPressed)
    }

    private fun renderSuccessList(schedules: List<InvestSchedule>?) {
        // The empty placeholder is shown when there is nothing scheduled
        binding.layoutEmpty.isVisible = schedules.isNullOrEmpty()
        binding.shimmer.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // A null list leaves the recycler with no adapter, while an empty list gets an adapter
            // with no rows; a new layout manager is set on every render.
            adapter = schedules?.let {
                InvestScheduleAdapter(it) { schedule ->
                    cardClick(schedule)
                }
            }
        }
    }

    fun cardClick(schedule: InvestSchedule) {
        // Stored before the sheet opens so the value is there when the token and validation
        // results come back.
        viewModel.savedStateHandle["CURRENT_NUMBER"] = schedule.numberScheduling
        BottomSheetDialog(
            requireContext(),
            CommonsR.style.BaseBottomSheetDialog
        ).apply {
            val dialogView = LayoutInflater.from(requireContext())
                .inflate(CommonsR.layout.layout_dialog_schedule_invest, null, false)
            val view = LayoutDialogScheduleInvestBinding.bind(dialogView)
            setContentView(view.root)

            var type = schedule.typeTransition

            // The trimmed type code becomes a label; null or any other code gives "", which leaves
            // a trailing space in the title and hides the deadline below.
            type = when (type?.trim()) {
                "APLICACAO" -> "Aplicação"
                "RESGATE" -> "Resgate"
                else -> {
                    ""
                }
            }

            view.textView11.text = "Cancelar Agendamento $type"
            view.titleType.text = schedule.modality
            // The amount is converted to Double before being formatted as a signed currency
            // string.
            view.value.text = schedule.value.toDouble().formatSignedCurrency()
            view.numberValue.text = schedule.numberScheduling.toString()


            // Only a deadline of exactly 1 is singular: 1 gives "1 dia", while 0 gives "0 dias"
            // and 5 gives "5 dias".
            view.valueTime.text = if (schedule.deadline == 1) {
                schedule.deadline.toString() + " dia"
            } else {
                schedule.deadline.toString() + " dias"
            }

            // The deadline row is shown only for the "Aplicação" type.
            view.valueTime.isVisible = type == "Aplicação"
            view.titleTime.isVisible = type == "Aplicação"

            // "No" only dismisses the sheet, so the stored number stays but nothing is deleted.
            view.btnNo.setOnClickAction(DismissDialogClick(this))
            // "Yes" dismisses the sheet and launches the token contract with a slide-up
            // transition, which starts the deletion chain.
            view.buttonYes.setOnClickAction(ClickAndDismissAction({
                startForResult.applySlideUpTransition(requireActivity())
            }, this))

            show()
        }
    }
}
