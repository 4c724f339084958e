/*
 * Presents four single-character password fields whose joined text forms a four-digit code. Each
 * field's text watcher moves focus forward while typing and calls actionVerify once all four are
 * filled, and a key listener steps back on backspace. The visibility button switches every field
 * between masked and plain text. If the code is already complete when it is pressed, it sets
 * toggleChecker so the next completion skips verification, until ToggleCheckerReset clears the
 * flag 200 ms later.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import br.com.dorvolio.ib.commons.R
import app.form.setOnClickAction
import app.form.togglePasswordVisibility

class Validate4DigitsPassword @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Filled in init right after inflation, in visual order; the watchers and key listeners index
     * into it to find neighbouring fields.
     */
    private lateinit var codeInputs: Array<EditTextWithErrorState>
    private val codeSize: Int = 4
    /**
     * Set by the visibility button when the code is full; while true, a completed code schedules a
     * reset instead of verifying. Internal so ToggleCheckerReset can clear it.
     */
    internal var toggleChecker = false
    var actionVerify: (() -> Unit)? = null

    init {
        // Must run first: every field getter below looks up its view by id in this inflated
        // layout.
        LayoutInflater.from(context).inflate(
            R.layout.password_4_digits_custom_view,
            this,
            true
        )

        textSubTitle.text = context.getString(R.string.billet_password_subtitle)

        codeInputs = arrayOf(inputOne, inputTwo, inputThree, inputFour)

        codeInputs.forEachIndexed { index, it ->
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {

                    // Checks the total across all fields, not just this one; e.g. with 1, 2 and 3
                    // entered, typing 4 in the last field gives length 4 and triggers
                    // verification.
                    if (getCurrentText()?.length == codeSize) {
                        if (!toggleChecker)
                            actionVerify?.invoke()
                        else
                            // The code was completed while toggling visibility: skip verification once
                            Handler().postDelayed(ToggleCheckerReset(this@Validate4DigitsPassword), 200)
                    } else {
                        // Advances focus only from a field that now holds exactly one character,
                        // and never past the last field.
                        if (index != codeInputs.size - 1 && it.text?.length == 1) {
                            codeInputs[index + 1].requestFocus()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            if (index != 0) {
                // Backspace on an empty field clears and focuses the previous one
                it.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                        if (it.text == null || it.text!!.isEmpty()) {
                            codeInputs[index - 1].also { prevInput ->
                                prevInput.setText(null)
                                prevInput.requestFocus()
                            }
                            // Consumes the key so default delete handling does not also run;
                            // returning false below lets normal deletion proceed.
                            return@setOnKeyListener true
                        }
                    }
                    false
                }
            }
        }

        clickListeners()
    }

    private fun clickListeners () {
        toggleButton.setOnClickAction{
            if (getCode().length == codeSize)
                toggleChecker = true

            // The first field's transformation method decides the state for all four, and each
            // branch updates them together.
            if (inputOne.transformationMethod is PasswordTransformationMethod) {
                toggleButton.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_visibility_off_24px)
                )
                inputOne.togglePasswordVisibility(false)
                inputTwo.togglePasswordVisibility(false)
                inputThree.togglePasswordVisibility(false)
                inputFour.togglePasswordVisibility(false)
            } else {
                toggleButton.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_visibility_24px)
                )
                inputOne.togglePasswordVisibility(true)
                inputTwo.togglePasswordVisibility(true)
                inputThree.togglePasswordVisibility(true)
                inputFour.togglePasswordVisibility(true)
            }
        }
    }

    fun getCode(): String {
        return "${inputOne.text}${inputTwo.text}${inputThree.text}${inputFour.text}"
    }

    fun getCurrentText() : String? {
        var finalString = ""
        codeInputs.forEach {
            finalString += it.text.toString()
        }
        return finalString
    }

    fun setCurrentText(string: String?) {
        // Missing positions get null text; e.g. "12" fills the first two fields and clears the
        // last two. Each setText fires the watchers, so a full value can invoke actionVerify.
        codeInputs.forEachIndexed { index, editText ->
            editText.setText(string?.getOrNull(index)?.toString())
        }
        codeInputs.first().requestFocus()
    }

    fun setSubTitle(text: SpannableString) {
        textSubTitle.text = text
    }

    /**
     * These getters call findViewById on every access instead of caching the view.
     */
    private val toggleButton: ImageView get() = findViewById(R.id.visibility_image_view_4_digits)

    private val inputOne: EditTextWithErrorState get() = findViewById(R.id.passwordInputOne)

    private val inputTwo: EditTextWithErrorState get() = findViewById(R.id.passwordInputTwo)

    private val inputThree: EditTextWithErrorState get() = findViewById(R.id.passwordInputThree)

    private val inputFour: EditTextWithErrorState get() = findViewById(R.id.passwordInputFour)

    private val textSubTitle: TextView get() = findViewById(R.id.text_view_sub_title)
}
