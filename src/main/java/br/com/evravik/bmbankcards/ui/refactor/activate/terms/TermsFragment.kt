/*
 * Shows a terms PDF, loaded from the URL in the navigation arguments, in a zoomable page list, and
 * lets the user leave through the toolbar. onCreateView checks the layout and builds the binding.
 * onViewCreated then sets up the viewer and the toolbar, and onDestroyView detaches the page
 * adapter. A failure while setting up the viewer, or an error reported through the
 * PdfErrorListener callbacks, pops the activity's back stack. The screen lock is released when the
 * progress is hidden and again in onDestroy.
 */
package br.com.evravik.bmbankcards.ui.refactor.activate.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import terms.TermsFragmentArgs
import app.quality.VideoQuality
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.lockScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.viewer.PdfErrorListener
import pdf2.PdfViewer
import pdfviewer.PdfViewerAttachment
import ui.binding2.FragmentSignupTermsBinding
import java.io.IOException

class TermsFragment : Fragment(), PdfErrorListener {
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The arguments are parsed on first read, which happens in loadPdf and setButtons. A fragment
     * started without arguments throws here.
     */
    private val args: TermsFragmentArgs by NavArgsLazy(TermsFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Set only in onCreateView, so reading it before that point throws.
     */
    private lateinit var binding: FragmentSignupTermsBinding

    /**
     * Releases the screen lock and hides the spinner together. showLoad does the reverse.
     */
    private fun hideLoad() {
        lockScreen(false)
        binding.progress.visibility = View.GONE
    }

    @Suppress("TooGenericExceptionCaught")
    private fun loadPdf() {
        val quality = VideoQuality.QUALITY_1080
        try {
            val rootView = binding.rootView
            val containerScope = lifecycleScope
            // Both objects use the fragment's lifecycleScope, so their coroutines are cancelled
            // when the fragment is destroyed. This fragment is passed as the attachment's
            // PdfErrorListener.
            val pdfViewer = PdfViewer(rootView.context, containerScope)
            val attachment = PdfViewerAttachment(pdfViewer, rootView, containerScope, this)

            /** Quality. */
            pdfViewer.quality = quality
            pdfViewer.recyclerView.setZoomEnabled(true)
            pdfViewer.recyclerView.addOnScrollListener(pdfViewer.scrollListener)
            // Pages can be zoomed to at most three times their size.
            pdfViewer.recyclerView.setMaxZoom(3f)
            pdfViewer.listener = null
            pdfViewer.dispatcher = Dispatchers.Default

            val pdfUrl = args.termsUrl

            /** Initialize pdf viewer.*/
            attachment.scope.launch(Dispatchers.Main.immediate) {
                attachment.loadPdfFile(url = pdfUrl)
            }
        } catch (e: Exception) {
            // If building the viewer fails, the screen is left instead of showing an empty page.
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun setButtons() {
        binding.toolbar.rightButtonClick = {
            requireActivity().onBackPressed()
        }
        binding.toolbar.setTitle(args.toolbarTitle)
    }

    private fun showLoad() {
        lockScreen(true)
        binding.progress.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            br.com.evravik.bmbankcards.R.layout.bm_bank_cards_fragment_signup_terms,
            container,
            false
        )
        // viewId always holds the last ID looked up, so the exception below names the first
        // missing view. For example, if progress and rootView are found but the toolbar is absent,
        // the message names the toolbar ID.
        var viewId = br.com.evravik.bmbankcards.R.id.progress
        val progress = ViewBindings.findChildViewById<ProgressBar>(view, viewId)
        if (progress != null) {
            viewId = br.com.evravik.bmbankcards.R.id.rootView
            val rootView = ViewBindings.findChildViewById<FrameLayout>(view, viewId)
            if (rootView != null) {
                viewId = br.com.evravik.bmbankcards.R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, viewId)
                if (toolbar != null) {
                    viewId = br.com.evravik.bmbankcards.R.id.tvCounter
                    // tvCounter must be present, although the binding does not keep a reference to
                    // it.
                    if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
                        val root = view as ConstraintLayout
                        binding = FragmentSignupTermsBinding(progress, rootView, toolbar)
                        return root
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the lock here too, in case the fragment is destroyed while the lock is still
        // on.
        lockScreen(false)

    }

    override fun onDestroyView() {
        // Fails if the binding was never set.
        binding
        // Dropping the pages' adapter closes the pdf it holds open.
        (binding.rootView.getChildAt(0) as? RecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Closes any open keyboard each time the screen comes to the front.
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPdf()
        setButtons()
    }

    /**
     * Each of these error callbacks leaves the screen the same way the catch in loadPdf does.
     */
    override fun onAttachViewError(e: Exception) {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onFileLoadError(e: Exception) {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onPdfRendererError(e: IOException) {
        requireActivity().supportFragmentManager.popBackStack()
    }
}
