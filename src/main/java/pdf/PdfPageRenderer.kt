/*
 * Renders PDF pages to bitmaps. The PdfRenderer and its read-only file descriptor open lazily on
 * first use. renderBitmap and close are synchronized on the instance because PdfRenderer allows
 * only one open page at a time. getPage runs on the given dispatcher. It keeps each page's
 * Deferred in a mutex-guarded cache and removes the entry after awaiting it, so a later call
 * renders the page again.
 */
package pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import app.quality.VideoQuality
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PdfPageRenderer(
    private val file: File,
    private val quality: VideoQuality,
    private val dispatcher: CoroutineDispatcher
) {

    private val pageCache = mutableMapOf<Int, Deferred<Result<Bitmap>>>()
    private val mutex = Mutex()
    private val rendererLazy = lazy {
        val fileDescriptor = ParcelFileDescriptor.open(
            file,
            ParcelFileDescriptor.MODE_READ_ONLY
        )

        PdfRenderer(fileDescriptor)
    }
    private val pageCountLazy = lazy {
        // Reading pageCount opens the file if no page has been rendered yet.
        rendererLazy.value.pageCount
    }
    val pageCount: Int get() = pageCountLazy.value

    @Synchronized
    internal fun renderBitmap(pageIndex: Int): Bitmap {
        val renderer = rendererLazy.value
        val page = renderer.openPage(pageIndex)

        return page.use {
            val width = quality.height
            // Width is fixed and height keeps the page's aspect ratio, using integer math that
            // truncates: a 612x792 page at width 1080 gives 792*1080/612 = 1397.
            val height = page.height * width / page.width

            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                page.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        }
    }

    private suspend fun getOrRenderDeferred(pageIndex: Int): Deferred<Result<Bitmap>> {
        return mutex.withLock {
            pageCache[pageIndex]
                ?: coroutineScope { RenderPageScope(this, this@PdfPageRenderer, pageIndex).start() }
                    .also { pageCache[pageIndex] = it }
        }
    }

    /** Closes the document, and with it its file descriptor, once no page is being drawn. */
    @Synchronized
    fun close() {
        // The isInitialized check keeps close from opening the file only to close it.
        if (rendererLazy.isInitialized()) rendererLazy.value.close()
    }

    suspend fun getPage(pageIndex: Int) = withContext(dispatcher) {
        val deferred = getOrRenderDeferred(pageIndex = pageIndex)
        val result = deferred.await()

        mutex.withLock { pageCache.remove(pageIndex) }

        return@withContext result
    }
}
