/*
 * A tab view that inflates a layout holding a title and a subtitle text view, and exposes setters
 * for their text and color. The title takes a plain String, while the subtitle text and both
 * colors take resource ids. Only the text setters call invalidate; the color setters do not.
 */
package br.com.evravik.bmbankcards.ui.refactor.invoice.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import br.com.evravik.bmbankcards.R
import com.google.android.material.textview.MaterialTextView

class InvoiceTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    val viewInflate: ConstraintLayout
    private val titleView: MaterialTextView
    private val subtitleView: MaterialTextView

    init {
        // With attachToRoot true, inflate returns the parent passed in, so viewInflate is this
        // view itself and the cast always matches.
        viewInflate = LayoutInflater.from(context)
            .inflate(R.layout.bm_bank_cards_view_tab_invoice, this, true) as ConstraintLayout

        titleView = viewInflate.findViewById(R.id.invoice_title)
        subtitleView = viewInflate.findViewById(R.id.invoice_subtitle)
        invalidate()
    }

    /**
     * subtitle is a string resource id, not literal text.
     */
    fun setSubtitle(subtitle: Int) {
        subtitleView.setText(subtitle)
        invalidate()
    }

    fun setTitle(title: String) {
        titleView.text = title
        invalidate()
    }

    /**
     * color is a color resource id, resolved against this view's context before it is applied.
     */
    fun setSubtitleColor(color: Int) {
        subtitleView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(ContextCompat.getColor(context, color))
    }
}
