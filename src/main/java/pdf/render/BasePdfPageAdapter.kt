/*
 * Shows a PDF file as a list of page bitmaps rendered on demand. A lazily created PdfPageRenderer
 * supplies both the page count and each page, and it is closed when the adapter is detached from
 * its RecyclerView.
 */
package pdf.render

import android.graphics.Bitmap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quality.VideoQuality
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import pdf.PdfPageRenderer

internal abstract class BasePdfPageAdapter<T : BasePageViewHolder>(
    val pdfFile: File,
    val quality: VideoQuality,
    val dispatcher: CoroutineDispatcher
) :
    ListAdapter<Bitmap, T>(BitmapDiffCallback()) {
    /**
     * The renderer, and with it the document, opens only on first use.
     */
    private val renderer = lazy { PdfPageRenderer(pdfFile, quality, dispatcher) }

    override fun getItemCount(): Int {
        // The count comes from the document, not from any submitted list.
        return renderer.value.pageCount
    }

    suspend fun renderPage(page: Int): Result<Bitmap> = renderer.value.getPage(page)

    /** A replaced or dropped adapter closes the document it opened. */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Checking isInitialized avoids opening the document just to close it.
        if (renderer.isInitialized()) renderer.value.close()
    }

    class BitmapDiffCallback : DiffUtil.ItemCallback<Bitmap>() {
        /**
         * Items match by hashCode, contents only by reference.
         */
        override fun areItemsTheSame(oldItem: Bitmap, newItem: Bitmap): Boolean =
            oldItem.hashCode() == newItem.hashCode()

        override fun areContentsTheSame(oldItem: Bitmap, newItem: Bitmap): Boolean =
            oldItem === newItem
    }
}
