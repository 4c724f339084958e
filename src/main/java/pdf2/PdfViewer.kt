/*
 * Shows a PDF as pages in a zoomable RecyclerView: selecting a file installs a page adapter built
 * from the current quality, dispatcher and scope, and the scroll listener reports page changes to
 * an optional listener. Quality and dispatcher only take effect if set before a file is selected.
 */
package pdf2

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.evravik.pdfviewer.view.ZoomableRecyclerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.quality.VideoQuality
import pdf.render.PdfPageAdapter
import pdf.viewer.FileSelectedListener
import viewer.PageChangeListener
import java.io.File

internal class PdfViewer(
    context: Context,
    private val scope: CoroutineScope
) : FileSelectedListener {
    var recyclerView: ZoomableRecyclerView = ZoomableRecyclerView(context)
    var quality: VideoQuality = VideoQuality.QUALITY_1080
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun onFileSelected(file: File) {
        // The file is removed when the JVM exits, not now, so the adapter can still read it.
        file.deleteOnExit()
        recyclerView.adapter =
            PdfPageAdapter(file, quality, dispatcher, scope)
    }

    /**
     * Starts at -1 so the first fully visible item always counts as a change.
     */
    private var currentPage = -1
    var listener: PageChangeListener? = null

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The RecyclerView this listener is attached to must use a LinearLayoutManager, or
            // this cast throws.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

            if (lastVisiblePosition != currentPage && lastVisiblePosition != RecyclerView.NO_POSITION) {
                currentPage = lastVisiblePosition
                listener?.let {
                    recyclerView.adapter?.itemCount
                    it.onPageChanged()
                }
            }
        }
    }
}
