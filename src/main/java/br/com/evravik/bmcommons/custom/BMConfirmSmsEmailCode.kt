/*
 * Builds a six-field verification code entry view and manages it: it moves focus between the
 * fields, reports the joined code, and enables the confirm button only when all six characters are
 * present. Each field's text watcher writes a filled flag to a LiveData, and an observer passes
 * that flag to the button's enabled state. A delete key on an empty field steps back to the
 * previous field. Confirm and resend clicks go to the nextButton and resendButton callbacks, and
 * loading state is shown by a progress bar or by the button itself.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.MutableLiveData
import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.extensions.setBoldColor

class BMConfirmSmsEmailCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These getters call findViewById on every access, so they return views only after init has
     * inflated the layout.
     */
    private val textSubTitle get() = findViewById<TextView>(R.id.text_view_sub_title)
    fun setSubTitle(text: SpannableString) {
        textSubTitle.text = text
    }

    var nextButton: (() -> Unit)? = null
    var resendButton: (() -> Unit)? = null

    private val textTitleResend: TextView
        get() = findViewById(R.id.text_view_title)
    private var errorLabel: AppCompatTextView

    private val errorText get() = findViewById<AppCompatTextView>(R.id.inputErrorLabel)
    private val button get() = findViewById<BMButtonProgress>(R.id.button_confirm_code)
    private val progress get() = findViewById<ContentLoadingProgressBar>(R.id.loading_progress)

    private val inputOne get() = findViewById<BMEditTextWithErrorState>(R.id.passwordInputOne)
    private val inputTwo get() = findViewById<BMEditTextWithErrorState>(R.id.passwordInputTwo)
    private val inputThree get() = findViewById<BMEditTextWithErrorState>(R.id.passwordInputThree)
    private val inputFour get() = findViewById<BMEditTextWithErrorState>(R.id.passwordInputFour)
    private val inputFive get() = findViewById<BMEditTextWithErrorState>(R.id.passwordInputFive)
    private val inputSix get() = findViewById<BMEditTextWithErrorState>(R.id.passwordInputSix)

    private val textResendCode get() = findViewById<TextView>(R.id.text_view_resend_code)
    private val resendCodeClick get() = findViewById<View>(R.id.view_click_resend_code)

    /**
     * The array order sets each field's position in the code; the watcher and key handlers index
     * into it with index + 1 and index - 1.
     */
    private var codeInputs: Array<BMEditTextWithErrorState>
    private var codeSize: Int = 6

    /**
     * Starts as false, so the observer disables the confirm button as soon as it is registered.
     */
    private val isPasswordFilled = MutableLiveData(false)

    /**
     * Empty fields add nothing, so the length equals the number of filled fields when each field
     * holds at most one character.
     */
    val currentText: String?
        get() = codeInputs.joinToString("") { it.text.toString() }

    /**
     * A null or short value clears the fields past its end, for example "12" fills two fields and
     * empties four.
     */
    fun setCurrentText(value: String?) {
        codeInputs.forEachIndexed { index, editText ->
            editText.setText(value?.getOrNull(index)?.toString())
        }

        // Each setText fires the watcher, which can move focus forward, so focus is reset to the
        // first field afterwards.
        codeInputs.first().requestFocus()
    }

    fun setLoading(isLoading: Boolean) {
        progress.isVisible = isLoading
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.bm_commons_layout_bm_confirm_code_sms_email, this, true)
        // This must run after inflate, or the lookups find no views.
        codeInputs = arrayOf(inputOne, inputTwo, inputThree, inputFour, inputFive, inputSix)
        errorLabel = errorText
        codeInputs.forEachIndexed { index, currentInput ->
            currentInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    when {
                        // The full-length check comes first, so completing the code in any field
                        // enables the button without moving focus.
                        currentText?.length == codeSize -> isPasswordFilled.value = true

                        // This branch is reached only when the code is incomplete, so it always
                        // sets false for the last field.
                        index == codeInputs.lastIndex -> isPasswordFilled.value = currentText?.length == codeSize

                        // With fields one and two filled, typing "4" into the third gives a length
                        // of 3, not 6, so focus moves to the fourth field.
                        currentInput.text?.length == 1 -> codeInputs[index + 1].requestFocus()

                        currentInput.text.toString().isEmpty() -> isPasswordFilled.value = false
                    }
                }
            })

            if (index != 0) {
                // Delete on an empty field clears the previous field and moves focus back to it
                currentInput.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN)
                        if (currentInput.text.isNullOrEmpty()) {
                            codeInputs[index - 1].setText(null)
                            codeInputs[index - 1].requestFocus()
                            return@setOnKeyListener true
                        }
                    false
                }
            }
        }
        // The observer and listeners are set up after the inputs are wired, and all of them need
        // the inflated views.
        setObserver()
        clickListeners()
        setTextResend()
    }

    private fun clickListeners() {
        button.setButtonClick {
            nextButton?.invoke()
        }

        resendCodeClick.setOnClickListener { onResendClick(this, it) }
    }

    private fun setTextResend() {
        textResendCode.setBoldColor(
            21,
            resources.getString(R.string.bm_commons_text_resend_token),
            R.color.bm_commons_primary
        )
    }

    private fun setObserver() {
        isPasswordFilled.observeForever { enable ->
            button.setButtonEnabled(enable)
        }
    }

    var code: String
        get() = "${inputOne.text}${inputTwo.text}${inputThree.text}${inputFour.text}${inputFive.text}${inputSix.text}"
        set(token) {
            // The token needs at least six characters, because a shorter one throws
            // StringIndexOutOfBoundsException.
            inputOne.setText(token[0].toString())
            inputTwo.setText(token[1].toString())
            inputThree.setText(token[2].toString())
            inputFour.setText(token[3].toString())
            inputFive.setText(token[4].toString())
            inputSix.setText(token[5].toString())
        }

    fun setButtonLoading(isLoading: Boolean) {
        button.setLoading(isLoading)
    }

    companion object {
        /** The resend link's click (also app.blockcard.ClickDispatcher's case 2). */
        @JvmStatic
        fun onResendClick(view: BMConfirmSmsEmailCode, clicked: View) {
            // If no resend callback is set, the click does nothing.
            view.resendButton?.invoke()
        }
    }
}
