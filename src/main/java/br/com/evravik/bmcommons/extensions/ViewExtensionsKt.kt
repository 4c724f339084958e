/*
 * Provides helpers for views: wiring of groups and constraints, styled text, input masks, the
 * keyboard, inflation and dp conversion. Most mask helpers register one listener object both as a
 * text watcher and as the focus listener. A view keeps only one focus listener, so a later mask
 * call or setOnLostFocus replaces the earlier focus handling, while text watchers pile up.
 */
package br.com.evravik.bmcommons.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.utils.OnSingleClickListener
import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

/**
 * Invokes action once per referenced id, in the group's stored order; ids are passed as they are
 * and are not resolved to views.
 */
fun Group.getAllGroupItems(action: (id: Int) -> Unit) {
    referencedIds.forEach { id ->
        action(id)
    }
}

/**
 * Connects four anchors of the view to the matching anchors of the parent, pinning it on every
 * side; this has effect only once the set is applied to a layout.
 */
fun ConstraintSet.match(
    view: View,
    parentView: View
) {
    connect(view.id, 3, parentView.id, 3)
    connect(view.id, 6, parentView.id, 6)
    connect(view.id, 7, parentView.id, 7)
    connect(view.id, 4, parentView.id, 4)
}

/**
 * Colors and bolds from start to the end of the text; color is a color resource id resolved
 * through the context, not an ARGB value. For example, start 6 on a 10-character text styles
 * characters 6 to 9.
 */
fun TextView.setBoldColor(start: Int, text: String, color: Int) {
    val fullString = text

    val colorInt =
        ContextCompat.getColor(
            context,
            color
        )

    val span = SpannableString(fullString)
    span.setSpan(
        ForegroundColorSpan(colorInt),
        start,
        span.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    span.setSpan(
        StyleSpan(Typeface.BOLD),
        start,
        fullString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.text = span
}

fun TextInputEditText.setCepMask() {
    val cepMask = CepMask(this)
    addTextChangedListener(cepMask)
    setOnFocusChangeListener(cepMask)
}

/**
 * Starts from the 14-digit format and may switch to the 11-digit one under the capacity strategy
 * as the input fits it better; the listener is returned so the caller keeps a handle on it.
 */
fun TextInputEditText.setCpfCnpjMask(): MaskedTextChangedListener {
    val cpfCnpjMask = object : MaskedTextChangedListener(
        "[00].[000].[000]/[0000]-[00]",
        arrayListOf(
            "[00].[000].[000]/[0000]-[00]",
            "[000].[000].[000]-[00]"
        ),
        AffinityCalculationStrategy.CAPACITY,
        true,
        this,
        null,
        null
    ) {
        override fun afterTextChanged(text: Editable?) {
            try {
                super.afterTextChanged(text)
            } catch (e: Exception) {
                addTextChangedListener(this)
                setOnFocusChangeListener(this)
            }
        }
    }
    addTextChangedListener(cpfCnpjMask)
    setOnFocusChangeListener(cpfCnpjMask)
    return cpfCnpjMask
}

fun TextInputEditText.setPhoneMask(): MaskedTextChangedListener {
    val listener = object : MaskedTextChangedListener(
        resources.getString(R.string.phone_mask),
        this
    ) {
        override fun afterTextChanged(text: Editable?) {
            try {
                super.afterTextChanged(text)
            } catch (e: Exception) {
                addTextChangedListener(this)
                setOnFocusChangeListener(this)
            }
        }
    }
    addTextChangedListener(listener)
    setOnFocusChangeListener(listener)
    return listener
}

fun TextInputEditText.setDateMask() {
    val listener = object : MaskedTextChangedListener(
        resources.getString(R.string.date_mask),
        this
    ) {
        override fun afterTextChanged(text: Editable?) {
            try {
                super.afterTextChanged(text)
            } catch (e: Exception) {
                addTextChangedListener(this)
                setOnFocusChangeListener(this)
            }
        }
    }
    addTextChangedListener(listener)
    setOnFocusChangeListener(listener)
}

fun TextInputEditText.setGenericMask() {
    val genericMask = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {}
    }
    addTextChangedListener(genericMask)
    addTextChangedListener(genericMask)
    setOnFocusChangeListener { view: View?, hasFocus: Boolean -> }
}

/**
 * Runs block only when focus is lost, never when it is gained; this replaces any focus listener
 * already set, including one set by a mask helper.
 */
fun TextInputEditText.setOnLostFocus(block: () -> Unit) {
    setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus)
            block.invoke()
    }
}

val ViewGroup.inflater: LayoutInflater get() = LayoutInflater.from(this.context)

/**
 * The group supplies the layout params, but by default the view is not attached, which leaves
 * adding it to the caller.
 */
fun ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    attachToRoot: Boolean = false
): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * Replaces the whole filter array, so any earlier filters on this field are dropped.
 */
fun EditText.setMaxLength(maxLength: Int) {
    val fArray = arrayOfNulls<InputFilter>(1)
    fArray[0] = InputFilter.LengthFilter(maxLength)
    filters = fArray
}

/**
 * Sets the click listener wrapped in an [OnSingleClickListener].
 */
fun View.setOnSingleClickListener(l: (View) -> Unit) {
    setOnClickListener(OnSingleClickListener(l))
}

/**
 * Uses the system display density rather than a view's; adding 0.5 rounds to the nearest value,
 * for example 3 at density 1.5 gives 4.5 + 0.5 = 5.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()


fun View.showKeyboard(activity: Activity) {
    // Only edit texts request focus first; other views are passed to the input method manager as
    // they are.
    if (this is EditText || this is TextInputEditText) {
        requestFocus()
    }
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The cast throws when the view's layout params are not ConstraintLayout params, that is, when the
 * view does not sit inside a ConstraintLayout.
 */
val View.constraints get() = layoutParams as ConstraintLayout.LayoutParams

/**
 * Looks each id up from the root view; passing null clears the click listener on every referenced
 * view.
 */
fun Group.setAllOnClickListener(l: View.OnClickListener?) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(l)
    }
}
