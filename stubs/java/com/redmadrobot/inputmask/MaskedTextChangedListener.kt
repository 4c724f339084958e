/*
 * Stand-in for com.redmadrobot:input-mask-android, which no registry serves: only the members this
 * app calls, written from its callers. A format is text with slots in square brackets: 0 a digit,
 * 9 an optional digit, A a letter, a an optional letter, _ a letter or digit, - an optional letter
 * or digit; what stands outside the brackets is written as it is.
 */
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import java.lang.ref.WeakReference

open class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val affinityCalculationStrategy: AffinityCalculationStrategy,
    private val autocomplete: Boolean,
    field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    constructor(primaryFormat: String, field: EditText) :
        this(primaryFormat, emptyList(), AffinityCalculationStrategy.WHOLE_STRING, true, field, null, null)

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private class Slot(val accepts: (Char) -> Boolean, val optional: Boolean)

    private class Result(val formatted: String, val extracted: String, val complete: Boolean)

    private val field = WeakReference(field)
    private var editAtEnd = true

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        editAtEnd = s == null || start + count >= s.length
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(edit: Editable?) {
        val field = field.get()
        if (edit != null && field != null) {
            val result = apply(edit.toString())
            if (result.formatted != edit.toString()) {
                val caret = field.selectionEnd
                field.removeTextChangedListener(this)
                edit.replace(0, edit.length, result.formatted)
                field.setSelection(if (editAtEnd) edit.length else caret.coerceIn(0, edit.length))
                field.addTextChangedListener(this)
            }
            valueListener?.onTextChanged(result.complete, result.extracted, result.formatted)
        }
        listener?.afterTextChanged(edit)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val field = field.get() ?: return
        // With autocomplete, an empty field gets the format's leading fixed characters on focus.
        if (hasFocus && autocomplete && field.text.isNullOrEmpty()) {
            field.setText(primaryFormat.substringBefore('['))
            field.setSelection(field.text.length)
        }
    }

    private fun apply(text: String): Result {
        val format = pickFormat(text)
        val out = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var complete = true
        var inSlots = false
        // The library writes text in curly braces and adds it to the extracted value; here braces
        // are written out like other fixed text, and only square-bracket slots are extracted.
        for (c in format) {
            when {
                c == '[' -> inSlots = true
                c == ']' -> inSlots = false
                // Unlike the library with autocomplete, trailing fixed text is not added while
                // typing at the end: with [00]-[00], input 12 formats as 12, not 12-.
                !inSlots -> if (i < text.length) {
                    out.append(c)
                    if (i < text.length && text[i] == c) i++
                }
                else -> {
                    val slot = slot(c)
                    while (i < text.length && !slot.accepts(text[i])) i++
                    if (i < text.length) {
                        out.append(text[i])
                        extracted.append(text[i])
                        i++
                    } else if (!slot.optional) {
                        complete = false
                    }
                }
            }
        }
        return Result(out.toString(), extracted.toString(), complete)
    }

    private fun pickFormat(text: String): String {
        if (affineFormats.isEmpty()) return primaryFormat
        val formats = listOf(primaryFormat) + affineFormats
        return when (affinityCalculationStrategy) {
            AffinityCalculationStrategy.CAPACITY -> {
                val count = text.count { it.isLetterOrDigit() }
                formats.filter { capacity(it) >= count }.minByOrNull { capacity(it) }
                    ?: formats.maxByOrNull { capacity(it) }!!
            }
            // The library rates each format's affinity with the whole text and takes the highest;
            // here the first format, primary first, with slots enough for the text's letters and
            // digits wins.
            AffinityCalculationStrategy.WHOLE_STRING ->
                formats.firstOrNull { apply(text, it) } ?: primaryFormat
        }
    }

    private fun apply(text: String, format: String): Boolean =
        text.count { it.isLetterOrDigit() } <= capacity(format)

    private fun capacity(format: String): Int {
        var inSlots = false
        var n = 0
        for (c in format) {
            when {
                c == '[' -> inSlots = true
                c == ']' -> inSlots = false
                inSlots -> n++
            }
        }
        return n
    }

    private fun slot(c: Char): Slot = when (c) {
        '0' -> Slot({ it.isDigit() }, false)
        '9' -> Slot({ it.isDigit() }, true)
        'A' -> Slot({ it.isLetter() }, false)
        'a' -> Slot({ it.isLetter() }, true)
        '_' -> Slot({ it.isLetterOrDigit() }, false)
        else -> Slot({ it.isLetterOrDigit() }, true)
    }
}
