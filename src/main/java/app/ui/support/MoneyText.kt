/*
 * Text helpers that turn a formatted currency string into a plain decimal and make bold spans.
 */
package app.ui.support

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

fun String.toDecimalAmount(): String {
    // Example: "R$ 1.234,56" loses its prefix, becomes "1234,56", then "1234.56".
    return this.removePrefix("R$ ")
        .replace(".", "")
        .replace(",", ".")
}

fun boldSpan(myText: String, start: Int, end: Int): SpannableString {
    val wordtoSpan = SpannableString(myText)
    wordtoSpan.setSpan(
        StyleSpan(Typeface.BOLD),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return wordtoSpan
}

/**
 * Bolds from start to the string's end; start must lie within 0..length.
 */
fun String.boldSpanFrom(start: Int): SpannableString = boldSpan(this, start, this.length)
