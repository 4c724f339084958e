/*
 * Shows a scheduling receipt for the NSU passed in the navigation arguments, and lets the user
 * share it as an image or close it. render maps each ReceiptState to the loading, error or details
 * layouts. onViewCreated reads the NSU and wires the buttons and list layout managers. fetch then
 * asks SchedulingReceiptFetcher for the receipt, unless one has already been rendered. Sharing
 * captures the receipt view as a bitmap, turns it into a URI and opens a chooser, and
 * ShareGuard.isSharing stops a second chooser from opening until the first one returns.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling_receipt

import app.scheduling.receipt.ScheduleReceiptAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.dorvolio.ib.commons.models.SchedulingReceiptModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.scheduling.R
import contract.AppDelegate
import app.scheduling.databinding.DetailsSheetBinding
import app.form.captureView
import app.form.getSharedImageUri
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import share.ShareGuard
import navigation.SchedulingReceiptArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SchedulingReceiptFragment : SingleStateFragment<ReceiptState>() {

    /**
     * Set in onCreateView. Every render and setup method reads it, so none of them may run before
     * the view is inflated.
     */
    private lateinit var binding: DetailsSheetBinding

    /**
     * Only renderSuccess sets this. Once it is true, fetch skips the request, so a later fetch
     * does not reload a receipt already shown. The retry button does not check this flag.
     */
    private var receiptIsLoaded = false
    private val args: SchedulingReceiptArgs by navArgs()
    /**
     * Assigned in onViewCreated from the navigation args. fetch and onRetryClicked read it, so
     * they must run after onViewCreated.
     */
    private lateinit var schedulingNSU: String

    private val viewModelLazy by viewModel<SchedulingReceiptFetcher>()
    private val appDelegate: AppDelegate by inject()
    /**
     * Registered as a field initializer, which meets the Activity Result rule that registration
     * happens before the fragment starts. The callback clears isSharing whatever result the
     * chooser returns.
     */
    private val startSharedImg =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The share chooser has returned, so a new share may start
            ShareGuard.isSharing = false
        }

    /**
     * Exposes the Koin-created fetcher through the base class's viewModel property.
     */
    override val viewModel: SchedulingReceiptFetcher get() = viewModelLazy

    override fun fetch() {
        super.fetch()

        viewModel.apply {
            if (!receiptIsLoaded) requestReceipt(schedulingNSU)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DetailsSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        schedulingNSU = args.schedulingNSU
        setupActions()
        // Only the layout managers are set here; the adapters are supplied later by renderSuccess.
        setupViews()
    }

    override fun render(state: ReceiptState) {
        when (state) {
            is ReceiptState.Success -> renderSuccess(state.model)
            is ReceiptState.LoadingState -> renderLoading()
            is ReceiptState.Error -> renderError(state.message)
        }
    }

    private fun renderSuccess(model: SchedulingReceiptModel) {
        with(binding) {
           receiptIsLoaded = true

           layoutError.root.visibility = View.GONE

           detailsSheet.apply {
               root.visibility = View.VISIBLE
               layoutSchedulingReceiptDetails.visibility = View.VISIBLE
               // Payer and beneficiary each get a new adapter on every Success, which replaces any
               // earlier list.
               payerRecyclerView.adapter = ScheduleReceiptAdapter(model.payer)
               recipientRecyclerView.adapter = ScheduleReceiptAdapter(model.beneficiary)
           }

            layoutLoading.root.visibility = View.GONE
        }
    }

    private fun renderLoading() {
        with(binding) {
            layoutLoading.root.visibility = View.VISIBLE
            detailsSheet.root.visibility = View.GONE
        }
    }

    private fun renderError(message: String) {
        // An empty message shows a service-unavailable message, with back navigation passed as its
        // callback, and leaves the layouts as they are.
        if (message.isEmpty()) {
            showServiceUnavailable(requireActivity()::onBackPressed)
        } else {
            with(binding) {
                layoutLoading.root.visibility = View.GONE
                layoutError.root.visibility = View.VISIBLE

                layoutError.apply {
                    // The listener is reassigned on each error render. It asks the fetcher again
                    // for the same NSU.
                    retryButton.setOnClickListener { onRetryClicked(this@SchedulingReceiptFragment, it) }
                }

                // The sheet itself stays visible; only its details section is hidden.
                detailsSheet.apply {
                    root.visibility = View.VISIBLE
                    layoutSchedulingReceiptDetails.visibility = View.GONE
                }
            }
        }
    }

    private fun setupViews() {
        with(binding.detailsSheet) {
            payerRecyclerView.layoutManager = LinearLayoutManager(
                payerRecyclerView.context, LinearLayoutManager.VERTICAL, false
            )

            recipientRecyclerView.layoutManager = LinearLayoutManager(
                recipientRecyclerView.context, LinearLayoutManager.VERTICAL, false
            )
        }
    }

    private fun setupActions() {
        with(binding.detailsSheet) {
            shareReceiptButton.setOnClickListener { shareReceipt() }
            closeReceiptButton.setOnClickListener { onBackButtonClicked(this@SchedulingReceiptFragment, it) }
        }
    }

    private fun shareReceipt() {
        with(binding.detailsSheet) {
            // Both buttons are hidden before captureView and shown again at the end, so they are
            // gone while the capture is taken, whatever the share outcome.
            shareReceiptButton.visibility = View.GONE
            closeReceiptButton.visibility = View.GONE

            printReceipt.let {
                val bitmap = captureView(it)
                val uri = getSharedImageUri(bitmap, appDelegate.getAuthority())

                // A null URI leads to the error dialog instead of a chooser.
                if (uri != null) {
                    val subject = getString(R.string.receipt)

                    // Only one share chooser is opened at a time
                    if (!ShareGuard.isSharing) {
                        // The flag is set before launching and cleared in startSharedImg's
                        // callback. While it is set, further taps still capture the view but open
                        // nothing.
                        ShareGuard.isSharing = true
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_SUBJECT, subject)
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // Lets the app picked in the chooser read the content URI carried in
                            // EXTRA_STREAM.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            type = "image/png"
                        }
                        startSharedImg.launch(Intent.createChooser(intent, "Compartilhar"))
                    }
                } else {
                    val tryingToShareMessage = getString(R.string.error_trying_to_share_receipt)
                    showErrorDialog(tryingToShareMessage)
                }
            }

            shareReceiptButton.visibility = View.VISIBLE
            closeReceiptButton.visibility = View.VISIBLE

        }
    }

    /**
     * Static click entry points that take the fragment explicitly. Each one forwards to the same
     * action the fragment's own button listeners use.
     */
    companion object {
        /** The error state's retry (also app.blockcard.ClickDispatcher's case 4). */
        @JvmStatic
        fun onRetryClicked(fragment: SchedulingReceiptFragment, view: View) =
            fragment.viewModel.requestReceipt(fragment.schedulingNSU)

        /** The share button (also DeepLinkClickListener's last case). */
        fun onShareClicked(fragment: SchedulingReceiptFragment, view: View) = fragment.shareReceipt()

        /** The close button's click (also app.blockcard.ActionClickListener's case 9). */
        fun onBackButtonClicked(fragment: SchedulingReceiptFragment, view: View) = fragment.requireActivity().onBackPressed()
    }
}
