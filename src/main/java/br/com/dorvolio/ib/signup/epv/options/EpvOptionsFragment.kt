/*
 * Shows the available limit, lets the user pick an installment option and shows the resulting
 * installment value and interest rate; it also offers a bottom sheet for choosing another amount
 * and moves on to the details screen. fetch() asks the view model for options, and the view model
 * answers with EpvOptionsEvent values that render() sends to one render method each. Picking an
 * option button starts submitSimulation. The continue button then reads
 * viewModel.simulationResponse, so navigation needs a simulation that has already finished. The
 * view model's availableLimit, installments and simulationResponse are read from several places
 * here, and the screen's data comes from the navigation arguments.
 */
package br.com.dorvolio.ib.signup.epv.options

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.form.formatAmount
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import app.ui.support.applyBoldSpan
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse
import br.com.dorvolio.ib.commons.models.EpvInfoResponse
import br.com.dorvolio.ib.commons.models.EpvOptionResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import epvoptions.AmountConfirmClick
import epv.options.EpvOptionsFragmentArgs
import epvoptions.EpvOptionsFragmentDirections
import epv.options.MaxAmountWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.FragmentEpvOptionsBinding
import viewbinding.LayoutDialogEpvChangeAmountBinding
import java.math.BigDecimal

class EpvOptionsFragment : SingleStateFragment<EpvOptionsEvent>() {

    /**
     * Bound lazily to the view that onCreateView inflates, so it is usable only while that view
     * exists.
     */
    private val binding: FragmentEpvOptionsBinding by viewBinding(FragmentEpvOptionsBinding::bind)
    private val args by navArgs<EpvOptionsFragmentArgs>()
    /**
     * Read from the navigation arguments on each access; nothing is cached.
     */
    private val infoResponse: EpvInfoResponse
        get() = args.epvInfoResponse
    private val signupRequest: EpvSignupRequest
        get() = args.request
    override val viewModel: EpvOptionsViewModel by viewModel()

    override fun configureBindings() {
        with(binding) {

            toolbar.setBackButtonClick(requireActivity()::onBackPressed)
            // Each value emitted by the option buttons starts a simulation for that value; the
            // value is asserted non-null, so a null emission throws.
            epvOptionButtons.valueObservable.observe(viewLifecycleOwner) { value ->
                viewModel.launch { viewModel.submitSimulation(
                    value!!,
                    signupRequest,
                    this@EpvOptionsFragment.infoResponse.uf
                ) }
            }

            // Bottom sheet that lets the user pick another amount
            btnChangeValue.setOnClickAction {
                // Runs when the sheet is dismissed by any route (close icon, confirm or back) and
                // resets the window flags that the loading renderers set.
                val onFinish: () -> Unit = { setFragmentWindowFlags(false) }
                val context = requireContext()
                // A missing limit becomes zero, so both the max-amount watcher and the label below
                // use 0.
                val availableLimit = viewModel.availableLimit ?: BigDecimal(0)
                // A chosen amount reloads the options with that amount and the same monthly
                // income, where the first load in fetch() passes null.
                val onChooseAmount: (BigDecimal) -> Unit = { amount ->
                    viewModel.fetchEpvOptions(amount, monthlyIncome)
                }
                val dialog = BottomSheetDialog(context)
                val dialogBinding = LayoutDialogEpvChangeAmountBinding.inflate(LayoutInflater.from(context))
                dialog.setContentView(dialogBinding.root)
                // The watcher compares typed input against the available limit computed above.
                dialogBinding.incomeText.addTextChangedListener(
                    MaxAmountWatcher(dialogBinding, availableLimit, dialogBinding.incomeText)
                )
                dialogBinding.btnContinue.setButtonClick(AmountConfirmClick(dialogBinding, dialog, onChooseAmount))
                dialogBinding.imageViewCloseDialogBottom.setOnClickAction { dialog.dismiss() }
                dialog.setOnDismissListener { onFinish() }
                val formattedLimit = availableLimit.formatAmount()
                // Only the formatted limit inside the label is made bold, found by applyBoldSpan
                // from that substring.
                val availableText = SpannableString("Saldo disponível: $formattedLimit")
                availableText.applyBoldSpan(formattedLimit)
                dialogBinding.lblAvailableLimit.text = availableText
                dialog.show()
            }

            buttonProgress.setButtonClick {
                gotoDetails()
            }
        }
    }

    /**
     * First load: the content stays hidden behind the spinner until an OptionsLoadedEvent reaches
     * renderLimitOptions.
     */
    override fun fetch() {
        with(binding) {
            layoutGroup.isVisible = false
            progress.isVisible = true
            viewModel.fetchEpvOptions(null, monthlyIncome)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_epv_options, container, false)
    }

    /**
     * Taken from the navigation arguments and passed to both fetchEpvOptions calls.
     */
    internal val monthlyIncome get() = infoResponse.monthlyIncome

    private fun gotoDetails() {
        // Without a finished simulation the tap does nothing.
        val parcels = viewModel.simulationResponse ?: return
        // The simulation uuid is added to a copy of the request, and that copy is sent to the
        // details screen with the simulation.
        val request = signupRequest.copy(simulationUuid = parcels.uuid)
        findNavController().navigateSafely(
            EpvOptionsFragmentDirections.actionEpvOptionsFragmentToEpvDetailsFragment(
                request,
                parcels
            )
        )
    }

    /**
     * In the code shown it is called only with false, from NoDataEvent.
     */
    private fun renderButtonLoading(loading: Boolean) {
        setFragmentWindowFlags(loading)
        binding.buttonProgress.run {
            if (loading) {
                setLoadingState()
            } else {
                clearLoading()
            }
        }
    }


    private fun renderLimitOptions(response: EpvOptionResponse) {

        with(binding) {
            layoutGroup.isVisible = true
            progress.isVisible = false
            // The main value comes from the response, while the second label uses the view model's
            // limit, which falls back to zero when missing.
            lblValue.text = response.availableLimit.formatAmount()
            lblAvailableValue.text = (viewModel.availableLimit ?: BigDecimal(0)).formatAmount()
            // The view model's current installments choice is preselected when the buttons are
            // rebuilt.
            epvOptionButtons.setupContent(response.installments,
                chosenValue = viewModel.installments)

        }

    }

    private fun renderParcelLoading(loading: Boolean) {


        setFragmentWindowFlags(loading)
        // Disables continue while a simulation runs, so gotoDetails cannot read a result that is
        // still loading.
        binding.buttonProgress.setButtonEnabled(!loading)

        with(binding) {

            parcelLayoutGroup.isVisible = !loading
            parcelProgress.isVisible = loading
        }

    }

    private fun renderParcelValues(response: EpvCreateSimulationResponse) {
        with(binding) {
            lblInstallmentValue.text = response.valorParcela.formatAmount()
            // The rate is shown as received, with a percent sign added.
            lblInterest.text = "Taxa de juros a.m: ${response.taxaCLAM}%"
        }

    }

    /**
     * With a value, for example 12, the button for 12 is selected again, which emits a new value
     * and starts another simulation; with null the screen closes.
     */
    private fun tryToSetPreviousValue(integer: Int?) {
        integer?.let {
            binding.epvOptionButtons.chooseByValue(it)
        } ?: run {
            requireActivity().onBackPressed()
        }
    }

    override fun render(state: EpvOptionsEvent) {
        when (state) {
            is EpvOptionsEvent.ErrorEvent -> {
                // An empty message shows the generic unavailable screen, and both branches leave
                // the screen when dismissed.
                if (state.message.isEmpty()) {
                    showServiceUnavailable(requireActivity()::onBackPressed)
                } else {
                    showErrorDialog(
                        message = state.message,
                        onFinish = requireActivity()::onBackPressed
                    )
                }
            }
            is EpvOptionsEvent.LimitErrorEvent -> {
                // Limit errors keep the user on the screen when the previous installment count is
                // known.
                if (state.message.isEmpty()) {
                    showServiceUnavailable {
                        tryToSetPreviousValue(state.installments)
                    }
                } else {
                    showErrorDialog(
                        message = state.message
                    ) {
                        tryToSetPreviousValue(state.installments)
                    }
                }
            }

            is EpvOptionsEvent.LoadingEvent -> {
                renderParcelLoading(state.loading)
            }
            is EpvOptionsEvent.NoDataEvent -> {
                renderButtonLoading(loading = false)
            }
            is EpvOptionsEvent.OptionsLoadedEvent -> {
                renderLimitOptions(state.response)
            }
            is EpvOptionsEvent.SimulationCreatedEvent -> {
                renderParcelValues(state.response)
            }
        }
    }

    companion object {
        /** Hands each observed value to its function (ObserverCallback's last kind, as TaggedObserver's kind 1 does inline). */
        @JvmStatic
        fun handleChange(callback: (Any?) -> Unit, value: Any?) = callback(value)
    }
}
