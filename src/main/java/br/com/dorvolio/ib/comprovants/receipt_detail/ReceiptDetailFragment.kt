/*
 * Shows one receipt's details as two lists, payer and beneficiary, and lets the user share a
 * screenshot of them. onCreateView checks for the required views and builds the binding.
 * onViewCreated then either starts a load through the view model or fills the lists straight from
 * the navigation arguments. render handles the resulting states: loading hides the content behind
 * the progress bar, success brings it back with new adapters, and an error opens a dialog that
 * finishes the activity. Sharing captures the content container as an image, and a shared flag
 * stops a second chooser from opening.
 */
package br.com.dorvolio.ib.comprovants.receipt_detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.comprovants.R
import br.com.dorvolio.ib.commons.models.ComprovantInformationsResponse
import br.com.dorvolio.ib.commons.models.PayerItem
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import contract.AppDelegate
import app.ui.details.DetailPanelBinding
import app.form.captureView
import app.form.formatCheckDigit
import app.form.formatSignedCurrency
import app.form.getSharedImageUri
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.receipt2.ReceiptFlow
import app.receipt2.ReceiptLoadCoroutine
import app.receipt2.ReceiptState
import receipt.detail.PayerAdapter
import receipt.detail.ReceiptDetailFragmentArgs
import share.ShareGuard

class ReceiptDetailFragment : SingleStateFragment<ReceiptState>() {
    override val viewModel: ReceiptFlow by viewModel()
    /**
     * Used only to supply the authority passed to getSharedImageUri when building the shared
     * image's Uri.
     */
    private val appDelegate by inject<AppDelegate>()

    override fun render(state: ReceiptState) {
        when (state) {
            is ReceiptState.ReceiptLoading -> renderLoading()
            is ReceiptState.ReceiptError -> {
                // An empty message falls back to the generic service-unavailable screen; either
                // branch passes the activity's finish as the dismissal callback.
                if (state.message.isEmpty()) {
                    showServiceUnavailable(requireActivity()::finish)
                } else {
                    showErrorDialog(state.message, onFinish = requireActivity()::finish)
                }
            }

            is ReceiptState.ReceiptSuccess -> renderSuccessDetail(state.sections)
        }
    }

    private val args: ReceiptDetailFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView, so every method that touches it must run after that; earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailPanelBinding

    /**
     * A null or empty "ID" argument means the receipt data already came through the navigation
     * arguments. Any other value starts a load in the view model's scope, and that load's states
     * reach render.
     */
    private fun checkIfHasId() {
        val id = arguments?.getString("ID")
        if (id.isNullOrEmpty()) {
            setupRecycler()
        } else {
            viewModel.launch { ReceiptLoadCoroutine(viewModel, id, "2015-03-21").execute() }
        }
    }

    /**
     * Undoes exactly what renderLoading sets, so the two must stay in step.
     */
    private fun closeLoading() {
        setFragmentWindowFlags(false)
        binding.container.visibility = View.VISIBLE
        binding.progress.hide()
    }

    private fun renderLoading() {
        setFragmentWindowFlags(true)
        binding.container.visibility = View.GONE
        binding.progress.show()
    }

    /**
     * The data goes straight to the adapters with no copy; each list gets a new PayerAdapter on
     * every success.
     */
    private fun renderSuccessDetail(response: ComprovantInformationsResponse) {
        closeLoading()
        binding.list.adapter = PayerAdapter(response.payer)
        binding.secondaryList.adapter = PayerAdapter(response.beneficiary)

    }

    private fun setTolbar() {
        args.title?.let {
            binding.titleText.text = it
        }
    }

    private fun setupButtons() {
        binding.leftIcon.setOnClickListener { onBackClick(this, it) }
        binding.rightIcon.setOnClickListener { onShareClick(this, it) }
    }

    /**
     * Prefers paymentDetailsModel when present and falls back to args.list. It returns null only
     * when both are null, and then neither list gets an adapter.
     */
    private fun setupRecycler(): Unit? {
        if ( args.paymentDetailsModel!==null){
            return args.paymentDetailsModel?.let { response->
                val payer = listOf<PayerItem>(
                    PayerItem("Nome", response.paymentModelView.userName, "TEXT"),
                    PayerItem("CPF / CNPJ", response.cpfCnpjPagador, "TEXT"),
                    PayerItem("Data de opera\u00e7\u00e3o", response.payDate, "DATE"),
                    PayerItem("Valor", formatSignedCurrency(response.paymentModelView.totalValue), "TEXT"),
                    PayerItem("Tipo de Transfer\u00eancia", "TRF", "TEXT"),
                    PayerItem("Banco", "BANCO EXEMPLO S/A", "TEXT"),
                    PayerItem("Ag\u00eancia", response.paymentModelView.branchCode.formatCheckDigit(), "TEXT"),
                    PayerItem("Conta", response.paymentModelView.accountNumber.trimStart('0').formatCheckDigit(), "TEXT"),
                    PayerItem("Autentica\u00e7\u00e3o", ""+response.authenticationNumber, "TEXT"),
                    PayerItem("Status", "Efetivado", "TEXT"),
                )
                // The beneficiary rows are fixed values and do not depend on the response.
                val beneficiary = listOf(
                    PayerItem("CPF / CNPJ", "12345678000190", "TEXT"),
                    PayerItem("Nome", "EXEMPLO", "TEXT"),
                    PayerItem("Ag\u00eancia", "0001-9", "TEXT"),
                    PayerItem("Conta", "0000-0", "TEXT"),
                )
                // list gets the payer rows and secondaryList the beneficiary rows, the same
                // pairing that renderSuccessDetail uses.
                binding.list.adapter = PayerAdapter(payer)
                binding.secondaryList.adapter = PayerAdapter(beneficiary)
            }
        }else{
            return args.list?.let { response->
                binding.list.adapter = PayerAdapter(response.payer)
                binding.secondaryList.adapter = PayerAdapter(response.beneficiary)
            }
        }
    }

    private fun sharePrintScreen() {

        // Captures the whole content container, so the image holds both lists as currently drawn.
        // A null Uri skips the chooser and shows the error dialog instead.
        getSharedImageUri(captureView(binding.container), appDelegate.getAuthority())?.let { imgUri ->
            // Only one share chooser at a time; the flag is cleared when the chooser returns
            if (!ShareGuard.isSharing) {
                // Set before launching, so a second tap while the chooser is open falls through
                // silently. The flag is only cleared in startSharedImg's callback.
                ShareGuard.isSharing = true
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_SUBJECT, "Comprovante")
                    putExtra(Intent.EXTRA_STREAM, imgUri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = "image/png"
                }
                // The chooser's title and the subject extra are the only user-visible texts of the
                // share.
                startSharedImg.launch(Intent.createChooser(shareIntent, "Compartilhar"))
            }
        } ?: run {
            showErrorDialog("Erro ao tentar compartilhar o comprovante")
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires. The callback ignores the result code and
     * clears the flag whether the user shared or cancelled.
     */
    private val startSharedImg = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ShareGuard.isSharing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        val view = inflater.inflate(R.layout.fragment_comprovant_detail, container, false)

        // Every child below is required; the first missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The views checked without keeping their result are still required, so a layout missing
        // any of them fails here.
        val leftIcon = requireChild<AppCompatImageView>(R.id.ic_close_comprovant)
        val rightIcon = requireChild<AppCompatImageView>(R.id.ic_export_comprovante)
        requireChild<AppCompatImageView>(R.id.ic_logo)
        val printLayout = requireChild<ConstraintLayout>(R.id.print)
        requireChild<ConstraintLayout>(R.id.print_comprovant)
        val progress = requireChild<ContentLoadingProgressBar>(R.id.progress)
        val list = requireChild<RecyclerView>(R.id.receiptRecyclerBeneficiary)
        val secondaryList = requireChild<RecyclerView>(R.id.receiptRecyclerr)
        val titleText = requireChild<TextView>(R.id.text_comprovant_transfer)
        requireChild<TextView>(R.id.text_destination_data)
        requireChild<TextView>(R.id.text_transfer_data)

        // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        // Arguments are positional and must follow DetailPanelBinding's constructor order.
        binding = DetailPanelBinding(root, leftIcon, rightIcon, printLayout, progress, list, secondaryList, titleText)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after binding exists; the lists are filled, or loading starts, before the title and
        // click listeners are set.
        checkIfHasId()
        setTolbar()
        setupButtons()
    }

    companion object {
        /** The share icon's click (also app.ui.click.FragmentActionClickListener's case 1). */
        @JvmStatic
        fun onShareClick(fragment: ReceiptDetailFragment, view: View) = fragment.sharePrintScreen()

        /** The back icon's click (also app.ui.click.FragmentActionClickListenerExtended's case 2). */
        @JvmStatic
        fun onBackClick(fragment: ReceiptDetailFragment, view: View) = fragment.requireActivity().onBackPressed()
    }
}
