/*
 * Holds one page's image view along with what it needs to render asynchronously: the launch scope,
 * the render function and the running job.
 */
package pdf.render

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import br.com.evravik.pdfviewer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class PageViewHolder(
    view: View,
    val scope: CoroutineScope,
    val renderBlock: suspend (Int) -> Result<Bitmap>
) : BasePageViewHolder(view) {
    var job: Job? = null
    val imageView: ImageView = itemView.findViewById(R.id.image)
}
