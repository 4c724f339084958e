/*
 * Shows the result screen of a vehicle-debt credit card payment and picks one of three looks from
 * the status navigation argument. onCreateView inflates the layout and gathers its required
 * children into a DetailBinding, throwing if any is absent. onViewCreated then fills the views for
 * the status and wires both buttons through the companion functions. The binding exists only
 * between onCreateView and onDestroyView, so every helper that reads it must run inside that
 * window. Sharing captures the summary panel as an image and uses the ShareGuard.isSharing flag,
 * set before the chooser opens and cleared in the result callback, to keep a second chooser from
 * opening.
 */
package br.com.dorvolio.ib.credit_card.ui.payment.status

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.binding2.DetailBinding
import app.binding2.TaxesBinding
import app.form.captureView
import app.form.formatAmount
import app.form.getSharedImageUri
import app.form.showErrorDialog
import app.payment.args.PaymentStatusFragmentArgs
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerRegistrarHolder
import adapters.DebtsAdapter
import adapters.SummaryAdapter
import br.com.dorvolio.ib.credit_card.R
import br.com.dorvolio.ib.credit_card.data.enums.PaymentStatusEnum
import contract.AppDelegate
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import share.ShareGuard
import androidx.viewbinding.ViewBindings

class PaymentStatusFragment : Fragment() {

    /**
     * Holds the views only while the fragment has a view; it is null before onCreateView returns
     * and after onDestroyView.
     */
    private var _binding: DetailBinding? = null

    /**
     * Throws NullPointerException if read outside the view lifecycle, for example from a click
     * arriving after the view was destroyed.
     */
    private val binding get() = _binding!!

    /**
     * Resolved by Koin on first use; it supplies the FileProvider authority that shareVoucher
     * passes to getSharedImageUri.
     */
    private val appDelegate: AppDelegate by inject()

    private val appNavigator: IAppNavigator by inject()

    /**
     * Read lazily from the fragment's arguments, so the first access must come after the arguments
     * are set; every setter below depends on it.
     */
    private val args: PaymentStatusFragmentArgs by navArgs()

    /**
     * Built once, the first time setViewEffected assigns it, from a list copy of the installments
     * array; it then stays tied to the fragment instance even after the view is recreated.
     */
    private val adapterSummary: SummaryAdapter by lazy {
        SummaryAdapter(
            args.installments.toList(),
        )
    }

    /**
     * Lists the vehicle's debts shown under taxes paid, also created only on the effected path.
     */
    private val adapterTaxes: DebtsAdapter by lazy {
        DebtsAdapter(
            args.vehicleDetail.debts,
        )
    }

    // Releases the share guard once the chooser returns
    private val startSharedImg: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for any result code, so closing the chooser without sharing also clears the
            // flag and lets the button work again.
            ShareGuard.isSharing = false
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_payment_status, container, false)
        // Every required child is looked up in turn; the first one missing is reported by its id
        var missingId = R.id.buttonBackToHome
        // missingId is always updated before each lookup, so when a lookup returns null the ID
        // left in it is the one reported at the end.
        val buttonBackToHome = ViewBindings.findChildViewById(view, missingId) as AppCompatButton?
        if (buttonBackToHome != null) {
            missingId = R.id.buttonShare
            val buttonShare = ViewBindings.findChildViewById(view, missingId) as AppCompatButton?
            if (buttonShare != null) {
                missingId = R.id.cardViewPayment
                // The card view, the constraint layout, the three guidelines and the toolbar are
                // only checked for presence; none of them is kept in the binding.
                if ((ViewBindings.findChildViewById(view, missingId) as CardView?) != null) {
                    missingId = R.id.constraintTransactionSummary
                    if ((ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?) != null) {
                        missingId = R.id.guidelineCardView
                        if ((ViewBindings.findChildViewById(view, missingId) as Guideline?) != null) {
                            missingId = R.id.guidelineIcon
                            if ((ViewBindings.findChildViewById(view, missingId) as Guideline?) != null) {
                                missingId = R.id.guidelineToolbar
                                if ((ViewBindings.findChildViewById(view, missingId) as Guideline?) != null) {
                                    missingId = R.id.imgStatus
                                    val imgStatus = ViewBindings.findChildViewById(view, missingId) as ImageView?
                                    if (imgStatus != null) {
                                        missingId = R.id.layoutSummary
                                        val layoutSummaryView = ViewBindings.findChildViewById<View>(view, missingId)
                                        if (layoutSummaryView != null) {
                                            // The included summary layout gets its own binding,
                                            // whose child lookups happen inside bind and are not
                                            // reported through missingId.
                                            val layoutSummary = TaxesBinding.bind(layoutSummaryView)
                                            missingId = R.id.toolbar
                                            if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                missingId = R.id.txtViewInformationInvoice
                                                val txtViewInformationInvoice =
                                                    ViewBindings.findChildViewById(view, missingId) as TextView?
                                                if (txtViewInformationInvoice != null) {
                                                    missingId = R.id.txtViewSubtitle
                                                    val txtViewSubtitle =
                                                        ViewBindings.findChildViewById(view, missingId) as TextView?
                                                    if (txtViewSubtitle != null) {
                                                        missingId = R.id.txtViewTitle
                                                        val txtViewTitle =
                                                            ViewBindings.findChildViewById(view, missingId) as TextView?
                                                        if (txtViewTitle != null) {
                                                            // The cast requires the inflated root to be a
                                                            // ConstraintLayout; any other root type throws
                                                            // ClassCastException instead of the missing-view
                                                            // error.
                                                            _binding = DetailBinding(
                                                                view as ConstraintLayout,
                                                                buttonBackToHome,
                                                                buttonShare,
                                                                imgStatus,
                                                                layoutSummary,
                                                                txtViewInformationInvoice,
                                                                txtViewSubtitle,
                                                                txtViewTitle,
                                                            )
                                                            // The returned root is the same view that was
                                                            // inflated, now reachable through the binding.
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
        // Reached only when a lookup returned null; getResourceName turns the ID into its
        // package-qualified resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so a fragment kept on the back stack does not hold the
        // destroyed hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls read binding, which onCreateView has just set; setView fills content while
        // setListener only attaches clicks.
        setView()
        setListener()
    }

    private fun setListener() = binding.run {
        // Inside run the receiver is the binding, so the fragment has to be named explicitly for
        // the companion functions.
        buttonBackToHome.setOnClickListener { onPrimaryActionClick(this@PaymentStatusFragment, it) }
        buttonShare.setOnClickListener { onSecondaryActionClick(this@PaymentStatusFragment, it) }
    }

    private fun setView() {
        // Any status other than these three leaves the views as the layout inflates them, with no
        // title, icon or visibility change.
        when (args.status) {
            PaymentStatusEnum.EFFECTED -> setViewEffected()
            PaymentStatusEnum.PROCESSING -> setViewProcessing()
            PaymentStatusEnum.REJECT -> setViewRejected()
            else -> {}
        }
    }

    /**
     * The success state is the only one that sets buttonShare to VISIBLE, so a share click can
     * only come from this state.
     */
    private fun setViewEffected() = binding.run {
        val bmAppsFlyerRegisterEvents = AppsFlyerRegistrarHolder.bmAppsFlyerRegisterEvents
        AnalyticsEvent.PAYMENTS_CREDIT_CARD_VEHICLES.apply {
            // Marks the registrar's status as success under the given event key before sending, so
            // the event goes out with the success status.
            bmAppsFlyerRegisterEvents.appsFlyerSetStatusSuccess("bm_pagamentodebitosveicularescartaocredito")
            bmAppsFlyerRegisterEvents.appsFlyerSendEvent()
        }
        imgStatus.setImageResource(R.drawable.ic_success_round)
        txtViewTitle.text = getString(R.string.payment_effected)
        buttonShare.text = getString(R.string.share_voucher)
        layoutSummary.run {
            // The total comes from the navigation arguments rather than from summing the
            // installments.
            valueText.text = args.totalValue.formatAmount()
            // Assigning the lazy adapters here is their first access, which builds them.
            recyclerTransactionDetail.adapter = adapterSummary
            recyclerTaxesPaid.adapter = adapterTaxes
            renavamValueText.text = args.vehicleDetail.vehicle.renavam
            plaqueValueText.text = args.vehicleDetail.vehicle.plaque
        }
        // Each of the three states sets the visibility of the same four views, so the look never
        // depends on defaults from the layout file.
        txtViewSubtitle.visibility = View.GONE
        buttonShare.visibility = View.VISIBLE
        txtViewInformationInvoice.visibility = View.GONE
        layoutSummary.root.visibility = View.VISIBLE
    }

    private fun setViewProcessing() = binding.run {
        // Processing hides the share button and the summary panel and shows only the icon, title
        // and explanatory subtitle.
        imgStatus.setImageResource(R.drawable.ic_processing)
        txtViewTitle.text = getString(R.string.payment_processing)
        txtViewSubtitle.text = getString(R.string.payment_processing_description)
        txtViewSubtitle.visibility = View.VISIBLE
        buttonShare.visibility = View.GONE
        txtViewInformationInvoice.visibility = View.GONE
        layoutSummary.root.visibility = View.GONE
    }

    private fun setViewRejected() = binding.run {
        // Rejected also hides the share button and the summary, so only the back-to-home action
        // remains reachable.
        imgStatus.setImageResource(R.drawable.ic_not_success)
        txtViewTitle.text = getString(R.string.payment_rejected)
        txtViewSubtitle.text = getString(R.string.payment_rejected_description)
        buttonShare.text = getString(R.string.change_payment_method)
        txtViewSubtitle.visibility = View.VISIBLE
        buttonShare.visibility = View.GONE
        txtViewInformationInvoice.visibility = View.GONE
        layoutSummary.root.visibility = View.GONE
    }

    /**
     * Runs on the share click; it reads binding, so it must not run after onDestroyView.
     */
    private fun shareVoucher() {
        val root = binding.layoutSummary.root
        // Only the summary panel is captured, not the whole screen; a null URI means the image
        // could not be turned into a shareable content URI.
        val uri = getSharedImageUri(captureView(root), appDelegate.getProviderAuthority())
        if (uri != null) {
            // Only one chooser at a time; the flag is cleared when the chooser returns
            if (!ShareGuard.isSharing) {
                // Set before launching so a quick second tap finds the flag already true and is
                // silently ignored.
                ShareGuard.isSharing = true
                val intent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_SUBJECT, "Comprovante")
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // Lets the receiving app read the content URI without holding its own
                    // permission on the provider.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = "image/png"
                }
                // Launched through the launcher registered at construction, so the result callback
                // that clears the flag runs when the chooser closes.
                startSharedImg.launch(Intent.createChooser(intent, "Compartilhar"))
            }
        } else {
            // Shown only when no URI was produced; the guard flag is untouched on this path.
            showErrorDialog(
                getString(R.string.error_trying_to_share_receipt),
            )
        }
    }

    /**
     * These functions take the fragment explicitly and can reach its private members because a
     * companion object shares the class's private scope.
     */
    companion object {
        /** The back-to-home button's click (also app.ui.click.FragmentActionClickListener's case 2). */
        @JvmStatic
        fun onPrimaryActionClick(fragment: PaymentStatusFragment, view: View) =
            fragment.appNavigator.navigateBackToHome(fragment.requireContext())

        /** The share button's click (also app.ui.click.FragmentActionClickListenerExtended's case 3). */
        @JvmStatic
        fun onSecondaryActionClick(fragment: PaymentStatusFragment, view: View) = fragment.shareVoucher()
    }
}
