/*
 * Binds each position to a coroutine that renders that page and, on success, sizes the image view
 * to the bitmap's aspect ratio; a failed render leaves the view as it was.
 */
package pdf.render

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.quality.VideoQuality
import br.com.evravik.pdfviewer.R
import java.io.File
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class PdfPageAdapter(
    file: File,
    quality: VideoQuality,
    dispatcher: CoroutineDispatcher,
    val scope: CoroutineScope
) : BasePdfPageAdapter<PageViewHolder>(
    file,
    quality,
    dispatcher
) {
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // A recycled holder cancels its earlier render so a stale page cannot land in it.
        holder.job?.cancel()
        holder.job = holder.scope.launch {
            val result = holder.renderBlock(position)
            // Throws if the job was cancelled during rendering, which skips the view update.
            ensureActive()
            result.onSuccess {
                val imageWidth = holder.imageView.width.toDouble()
                // Keeps the aspect ratio at the current width: a 1000×1500 bitmap in a
                // 600-pixel-wide view gets height 900.
                holder.imageView.layoutParams.height = (it.height * imageWidth / it.width).toInt()
                holder.imageView.setImageBitmap(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pdf_page, parent, false)
        Objects.requireNonNull(view, "rootView")
        // The inflated layout root must itself be an AppCompatImageView, or this cast throws.
        val imageView = view as AppCompatImageView
        return PageViewHolder(imageView, scope, ::renderPage)
    }
}
