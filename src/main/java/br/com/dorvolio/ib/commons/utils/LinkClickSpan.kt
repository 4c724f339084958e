/*
 * Styles the spanned text in the given color resource without an underline and forwards taps on
 * the span to the caller's listener.
 */
package br.com.dorvolio.ib.commons.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

class LinkClickSpan(
    private val listener: View.OnClickListener,
    private val view: CustomClickableTextView,
    private val colorRes: Int
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // colorRes is resolved against the owning view's context on each redraw.
        ds.color = ContextCompat.getColor(view.context, colorRes)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }
}
