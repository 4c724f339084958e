/*
 * Shows one scheduling received as a navigation argument and runs its cancellation through a chain
 * of bottom sheets. onViewCreated fills the views from the argument and wires the close, receipt
 * and cancel buttons. A confirming result from the cancel sheet makes the view model run
 * SchedulingFlowLambda. The resulting states come back through render: Loading shows a progress
 * sheet, Success publishes the model to the parent and shows a success sheet, and Error shows an
 * error sheet. The progress sheet reference is shared between the loading step and the two end
 * states, which dismiss it.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import br.com.dorvolio.ib.commons.models.SchedulingModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.scheduling.R
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingBottomSheet
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingErrorBottomSheet
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingProgressBottomSheet
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingSuccessBottomSheet

import app.scheduling.databinding.TransactionDetailBinding

import app.date.DateUtils

import app.form.formatAmount
import app.form.setOnClickAction

import org.koin.androidx.viewmodel.ext.android.viewModel

import scheduling.SchedulingDetailsFragmentArgs
import scheduling.ActionSchedulingDetailsFragmentToSchedulingReceiptFragment
import scheduling.SchedulingFlowLambda
import scheduling.SchedulingState
import scheduling.SchedulingViewModel

class SchedulingDetailsFragment : SingleStateFragment<SchedulingState>() {

    override val viewModel: SchedulingViewModel by viewModel()
    private val args: SchedulingDetailsFragmentArgs by navArgs()
    private lateinit var schedulingModel: SchedulingModel
    private lateinit var binding: TransactionDetailBinding
    /**
     * Set by each Loading so that Success or Error can dismiss the sheet. It stays null until the
     * first Loading, and the safe calls then skip the dismissal.
     */
    private var cancelSchedulingProgressBottomSheet: CancelSchedulingProgressBottomSheet? = null

    companion object {
        /**
         * The request key and bundle key that renderSuccess passes to setFragmentResult to publish
         * the scheduling model.
         */
        const val SCHEDULING_REQUEST = "SCHEDULING_REQUEST"
        const val SCHEDULING_MODEL = "SCHEDULING_MODEL"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the child fragment manager because the bottom sheets are shown there. With
        // this fragment as lifecycle owner, results are delivered only while it is at least
        // started.
        childFragmentManager.setFragmentResultListener("SCHEDULING_KEY", this) { requestKey, result ->
            if (result.getBoolean("SCHEDULING_CANCEL_KEY")) {
                // Reads args instead of the schedulingModel field, because that field is only
                // assigned in onViewCreated.
                viewModel.launch { viewModel.SchedulingFlowLambda(args.schedulingModel, resources) }
            }
        }
        childFragmentManager.setFragmentResultListener("SCHEDULE_CANCEL_REQUEST", this) { requestKey, result ->
            if (result.getBoolean("SCHEDULE_CANCEL_CLOSE_BUTTON")) {
                // The close button on a result sheet leaves the screen the same way the toolbar
                // close button does.
                requireActivity().onBackPressed()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            TransactionDetailBinding.inflate(inflater, container, false).apply {
                // Binds layout expressions to this fragment's lifecycle.
                lifecycleOwner = this@SchedulingDetailsFragment
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before renderArguments and setupActions, which read the lateinit field.
        // Otherwise they throw UninitializedPropertyAccessException.
        schedulingModel = args.schedulingModel
        renderArguments()
        setupActions()
    }

    /**
     * States other than these three leave the screen unchanged.
     */
    override fun render(state: SchedulingState) {
        when (state) {
            is SchedulingState.Success -> renderSuccess()
            is SchedulingState.Loading -> renderLoading()
            is SchedulingState.Error -> renderError()
            else -> {}
        }
    }

    private fun renderError() {
        cancelSchedulingProgressBottomSheet?.dismiss()
        CancelSchedulingErrorBottomSheet().show(
            childFragmentManager,
            SchedulingDetailsFragment::class.simpleName
        )
    }

    private fun renderLoading() {
        // Each Loading creates a fresh sheet and overwrites the reference, which later Success or
        // Error dismisses.
        cancelSchedulingProgressBottomSheet = CancelSchedulingProgressBottomSheet()
        cancelSchedulingProgressBottomSheet?.show(
            childFragmentManager,
            SchedulingDetailsFragment::class.simpleName
        )
    }

    private fun renderSuccess() {
        // The model is published before the sheets change, so the parent receives the same model
        // that was cancelled here.
        setFragmentResult(SCHEDULING_REQUEST, bundleOf(SCHEDULING_MODEL to schedulingModel))
        cancelSchedulingProgressBottomSheet?.dismiss()
        CancelSchedulingSuccessBottomSheet().show(
            childFragmentManager,
            SchedulingDetailsFragment::class.simpleName
        )
    }

    private fun renderArguments() {
        binding.toolbar.titleTextView.text = getString(R.string.extract)
        binding.tvDescriptionValue.text = schedulingModel.description
        binding.tvAmount.text = schedulingModel.value.formatAmount()
        // Shows the historical complement without its first two words
        binding.tvExtractDescription.text =
            schedulingModel.historicalComplement.split(" ").let {
                // Tokens come from splitting on single spaces, so "A B C D" gives "C D", while "A
                // B" or a single word gives an empty text. Repeated spaces produce empty tokens
                // that count toward the three.
                if (it.size >= 3) {
                    it.subList(2, it.size).joinToString(" ")
                } else {
                    ""
                }
            }
        binding.imgBank.setBackgroundResource(schedulingModel.paymentType.icon)
        binding.tvDate.text = DateUtils.toLongDateString(schedulingModel.launchDate)
        // Maps each known payment type to its label. Any other type falls to the else branch and
        // shows the unknown label.
        binding.tvPaymentType.text = getString(
            when (schedulingModel.paymentType) {

                SchedulingModel.SchedulingType.TED -> {
                    R.string.ted_scheduled_transfer
                }

                SchedulingModel.SchedulingType.DOC -> {
                    R.string.doc_scheduled_transfer
                }

                SchedulingModel.SchedulingType.FUTURE_MOVEMENT -> {
                    R.string.future_movement
                }

                SchedulingModel.SchedulingType.AGREEMENT -> {
                    R.string.agreement_scheduled
                }

                SchedulingModel.SchedulingType.TITLES -> {
                    R.string.scheduled_payment_of_ticket
                }

                SchedulingModel.SchedulingType.TRANSFER_CC_CC -> {
                    R.string.scheduled_internal_transfer
                }

                SchedulingModel.SchedulingType.PENDING_CURRENT_ACCOUNTS_MOVEMENTS -> {
                    R.string.pending_current_accounts_movements
                }

                else -> {
                    R.string.unknown
                }
            }
        )
    }

    private fun setupActions() {
        binding.toolbar.closeImageButton.setOnClickAction {
            requireActivity().onBackPressed()
        }
        binding.tvSeeReceipt.setOnClickListener {
            findNavController().navigate(
                ActionSchedulingDetailsFragmentToSchedulingReceiptFragment(
                    schedulingModel.nsu
                )
            )
        }

        binding.cancelSchedulingButton.setOnClickAction {
            // This sheet is tagged with the view model's class name, while the progress, success
            // and error sheets use this fragment's name. Its confirmation returns through the
            // SCHEDULING_KEY listener registered in onCreate.
            CancelSchedulingBottomSheet().show(
                childFragmentManager,
                viewModel::class.simpleName
            )
        }
    }
}
