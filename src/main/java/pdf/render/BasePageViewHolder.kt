/*
 * Common RecyclerView holder base that the PDF page adapters bind to.
 */
package pdf.render

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class BasePageViewHolder(view: View) : RecyclerView.ViewHolder(view)
