/*
 * Displays text with one tappable substring: setClickableText wraps it in a LinkClickSpan holding
 * the caller's listener and color, and the link movement method delivers taps to that span.
 */
package br.com.dorvolio.ib.commons.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class CustomClickableTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    init {
        // Taps reach a ClickableSpan only through this movement method.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    fun setClickableText(
        text: String, clickableText: String, colorRes: Int, onClickListener: View.OnClickListener
    ) {
        val spannableString = SpannableString(text)
        val clickSpan = LinkClickSpan(onClickListener, this, colorRes)
        // Only the first occurrence is spanned; e.g. "Read terms" with "terms" gives 5 to 10, end
        // exclusive.
        val startClick = text.indexOf(clickableText)
        val endClick = clickableText.length + startClick
        spannableString.setSpan(clickSpan, startClick, endClick, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}
