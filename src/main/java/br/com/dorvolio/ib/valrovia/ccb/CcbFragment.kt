/*
 * Shows the user's CCB contracts in a list and lets each one be downloaded and opened as a PDF.
 * Every screen change goes through render: ShimmerState shows the placeholder, LoadedState builds
 * the adapter and list, LoadingState marks an item as busy, DownloadResult clears that flag and
 * then opens the viewer or shows the error, and ErrorState shows a dialog and leaves the screen.
 * fetch reuses contracts already held by the view model before asking it to load them.
 * onCreateView must run before render or fetch act, because binding is only assigned there.
 */
package br.com.dorvolio.ib.valrovia.ccb

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.barcode.ConnectionErrorHandler
import app.form.showErrorDialog
import app.ui.bindings2.ButtonListBinding
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.CcbDocument
import br.com.dorvolio.ib.commons.models.CcbcreditModel
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.valrovia.R
import br.com.dorvolio.ib.valrovia.pdfViewer.PdfViewerActivity
import appcontext.AppContextHolder
import ccb.ui.CcbAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionExpiredHandler
import java.text.SimpleDateFormat
import java.util.Date

class CcbFragment : SingleStateFragment<CcbState>() {


    /**
     * Assigned once in onCreateView from views looked up by ID; every render method reaches the
     * screen through it.
     */
    private lateinit var binding: ButtonListBinding

    override val viewModel: CcbContractsFetcher by viewModel()

    /**
     * Replaced with a new instance on each LoadedState; LoadingState and DownloadResult act on
     * whichever instance was built last.
     */
    private lateinit var adapter: CcbAdapter

    override fun render(state: CcbState) {
        when (state) {
            is CcbState.LoadedState -> renderRecycler(state.ccbs)
            is CcbState.ShimmerState -> renderShimmer()
            is CcbState.LoadingState ->  adapter.setItemLoading(true)
            is CcbState.DownloadResult -> renderDownloadResult(state.document, state.message)
            is CcbState.ErrorState -> showErrorDialog(
                state.message,
                onFinish = requireActivity()::onBackPressed
            )
        }
    }

    private fun renderRecycler(ccbs: List<CcbcreditModel>) {
        binding.shimmerLayout.isVisible = false
        binding.primaryGroup.isVisible = true
        // The empty-list group is shown together with the primary group, so zero contracts gives
        // both visible, while one or more hides it.
        binding.secondaryGroup.isVisible = ccbs.isEmpty()

        adapter = CcbAdapter(ccbs) { ccb ->
            viewModel.launch {
                // Emitted before the request so the adapter shows progress until a DownloadResult
                // clears it.
                viewModel.emit(CcbState.LoadingState)
                val responseWrapper = RequestHandler.doRequest(true) {
                    viewModel.services.getCcbFile64(
                        ccb.proposalNumber,
                        "credito-pessoal"
                    )
                }

                // Both the offline and the expired-session cases first emit an empty
                // DownloadResult, so the item's progress is cleared before the global handler
                // takes over.
                if(responseWrapper.isNotConnected()) {
                    viewModel.emit(CcbState.DownloadResult(null, null))
                    ConnectionErrorHandler.handle(AppContextHolder.getContext())
                } else if(responseWrapper.isSessionExpired()) {
                    viewModel.emit(CcbState.DownloadResult(null, null))
                    SessionExpiredHandler.handle(AppContextHolder.getContext())
                } else
                when(responseWrapper){
                    is ResponseWrapper.Error -> {
                        val message = responseWrapper.message
                        viewModel.emit(CcbState.DownloadResult(message = message))
                    }
                    is ResponseWrapper.Success -> {
                        responseWrapper.content?.let {
                            val date = Date()
                            // The file name is the proposal number, a dash, the current local date
                            // as eight digits in day-month-year order, and ".pdf".
                            val formatter = SimpleDateFormat("ddMMyyyy")
                            val formattedDate: String = formatter.format(date)
                            it.fileName = "${ccb.proposalNumber}-$formattedDate.pdf"
                            viewModel.emit(CcbState.DownloadResult(it,null))
                        }
                    }
                    else -> Unit
                }
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    private fun renderDownloadResult(document: CcbDocument?, message: String?) {
        // Runs for every result, including the empty one that only clears progress, so it comes
        // before the null checks.
        adapter.setItemLoading(false)
        document?.let { openPdf(it) }
        message?.let { showErrorDialog(it) }
    }

    private fun openPdf(document: CcbDocument) {
        val ctx = requireContext()
        // The PDF content is handed to the viewer through a static field, not through the intent
        PdfViewerActivity.pendingPdfBase64 = document.base64
        ctx.startActivity(Intent(ctx, PdfViewerActivity::class.java).apply {
            putExtra("pdf_viewer_title", "Minhas CCBs")
            putExtra("pdf_viewer_file_name", document.fileName)
        })
    }








    private fun renderShimmer() {
        binding.shimmerLayout.isVisible = true
        binding.primaryGroup.isVisible = false
        binding.secondaryGroup.isVisible = false
    }



    override fun fetch() {
        viewModel.launch {
            // A cached list is emitted directly, and return@launch skips the network fetch;
            // fetchContracts runs only when contracts is null.
            viewModel.contracts?.let {
                viewModel.emit(CcbState.LoadedState(it))
                return@launch
            }

            viewModel.fetchContracts()
        }
    }

    override fun configureBindings() {
        super.configureBindings()
        with(binding) {
            // The toolbar back arrow and the bottom button both leave the screen the same way.
            toolbar.setBackButtonClick(requireActivity()::onBackPressed)
            button.setOnSingleClickListener {
                requireActivity().onBackPressed()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_ccb, container, false)

        // Every required child view has to be present in the inflated layout
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )

        val buttonProgressCc =
            ViewBindings.findChildViewById<ButtonProgress>(rootView, R.id.buttonProgress3)
                ?: throw missingView(R.id.buttonProgress3)
        val contentGroupCcb =
            ViewBindings.findChildViewById<Group>(rootView, R.id.ccbContentGroup)
                ?: throw missingView(R.id.ccbContentGroup)
        // This view and text_empty_ccb are only checked for presence; neither is passed into the
        // binding.
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.ccb_empty)
            ?: throw missingView(R.id.ccb_empty)
        val emptyGroupCcb =
            ViewBindings.findChildViewById<Group>(rootView, R.id.ccbEmptyGroup)
                ?: throw missingView(R.id.ccbEmptyGroup)
        val recyclerView =
            ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerView)
                ?: throw missingView(R.id.recyclerView)
        val shimmerLayoutCcb =
            ViewBindings.findChildViewById<ShimmerFrameLayout>(rootView, R.id.shimmer)
                ?: throw missingView(R.id.shimmer)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.text_empty_ccb)
            ?: throw missingView(R.id.text_empty_ccb)

        val toolbar =
            ViewBindings.findChildViewById<DefaultToolbar>(rootView, R.id.toolbar)
                ?: throw missingView(R.id.toolbar)
        // The cast requires the layout root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        val constraintLayout =
            rootView as androidx.constraintlayout.widget.ConstraintLayout

        // The views are passed by position, so this order has to follow the binding's constructor
        // parameters.
        binding = ButtonListBinding(
            constraintLayout,
            buttonProgressCc,
            contentGroupCcb,
            emptyGroupCcb,
            recyclerView,
            shimmerLayoutCcb,
            toolbar,

            )
        return constraintLayout
    }

}
