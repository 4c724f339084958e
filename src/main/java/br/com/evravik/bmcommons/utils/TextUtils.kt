/*
 * Helpers for form input and displayed text. One watches a text field and, after every edit, sets
 * or clears an error on its TextInputLayout and posts whether the field is valid to LiveData. The
 * others make part of a string bold, check an email with a regex and strip a Brazilian price mask.
 */
package br.com.evravik.bmcommons.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

import androidx.core.widget.doAfterTextChanged

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import androidx.lifecycle.MutableLiveData

fun doAfterChange(
    editText: TextInputEditText,
    layout: TextInputLayout,
    liveData: MutableLiveData<Boolean>,
    error: String = "Preencha o campo para continuar",
    extraValidation: (String) -> Boolean = { _ -> false },
) {
    editText.doAfterTextChanged {
        // The field fails when it is empty or when extraValidation returns true, so the lambda
        // signals failure, not success. Its default returns false, which leaves emptiness as the
        // only check.
        if (editText.length() == 0 || extraValidation.invoke(editText.text.toString())) {
            layout.error = error
            liveData.postValue(false)
        } else {
            liveData.postValue(true)
            layout.error = null
        }
    }
}

fun setBoldSpannable(myText: String, start: Int, end: Int = myText.length): SpannableString {
    val string = SpannableString(myText)
    // The end defaults to the text length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either
    // edge of the range from becoming bold.
    string.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return string
}

fun String.emailValidator(): Boolean {
    Regex("^[A-Za-z](.*)([@]{1})(.{1,})(\\.)(.{1,})").let { regex ->
        return regex.matches(this)
    }
}

fun String.removePriceMask():String{
    // "R$ 1.234,56" becomes "1234.56". The thousands dots must go before the comma becomes a dot,
    // or the new decimal dot would be removed too.
    return this.removePrefix("R$ ").replace(".","").replace(",",".")
}
