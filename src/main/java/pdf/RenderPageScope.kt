/*
 * Starts one page render as an async job in the given scope. The Result holds either the bitmap or
 * the thrown error, and the error is also logged.
 */
package pdf

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class RenderPageScope(
    private val scope: CoroutineScope,
    private val renderer: PdfPageRenderer,
    private val pageIndex: Int
) {

    fun start() = scope.async {
        runCatching { renderer.renderBitmap(pageIndex = pageIndex) }
            .onFailure { error ->
                Log.e("PdfPageRenderer", "Page #$pageIndex render has failed", error)
            }
    }
}
