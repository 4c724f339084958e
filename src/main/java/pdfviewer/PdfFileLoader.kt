/*
 * Downloads a PDF on the IO dispatcher and hands the result to the attachment's renderer. Download
 * failures and render failures go to different listener callbacks, and coroutine cancellation is
 * rethrown.
 */
package pdfviewer

import app.pdf.PdfDownloader
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfFileLoader(private val viewer: PdfViewerAttachment, private val link: String) {
    suspend fun load() {
        runCatching {
            val context = viewer.context
            withContext(Dispatchers.IO) { PdfDownloader(link, context).download() }
        }
            .onFailure {
                // Rethrown so a cancelled coroutine stops instead of being reported as a load
                // error.
                if (it is CancellationException) throw it
                viewer.listener?.onFileLoadError(it as? Exception ?: Exception(it))
            }
            .onSuccess {
                try {
                    viewer.renderer.onFileSelected(it)
                } catch (e: IOException) {
                    viewer.listener?.onPdfRendererError(e)
                } catch (e: Exception) {
                    viewer.listener?.onAttachViewError(e)
                }
            }
    }
}
