/*
 * Puts a renderer's list view into a view group at construction by casting the renderer to
 * PdfViewer and adding its recyclerView, and delegates FileSelectedListener calls to the renderer.
 */
package pdfviewer

import android.view.ViewGroup
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import pdf.viewer.FileSelectedListener
import pdf.viewer.PdfErrorListener
import pdf2.PdfViewer

class PdfViewerAttachment(
    val renderer: FileSelectedListener,
    group: ViewGroup,
    var scope: CoroutineScope,
    val listener: PdfErrorListener?
) : FileSelectedListener by renderer {
    /**
     * Lazy, so the group's context is read only when first used, as by PdfFileLoader.
     */
    val context by lazy { group.context }

    /** Downloads the pdf at url and hands it to renderer; failures go to listener. */
    suspend fun loadPdfFile(url: String) = PdfFileLoader(this, url).load()

    init {
        try {
            val view = renderer as PdfViewer
            group.addView(view.recyclerView)
        } catch (e: IOException) {
            listener?.onAttachViewError(e)
        }
    }
}
