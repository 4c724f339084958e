/*
 * Custom view that inflates a six-box code entry layout, moves focus forward as characters are
 * typed and back on backspace, and enables the confirm button only when the joined text of all
 * boxes reaches codeSize characters. Each box's text watcher posts to isPasswordFilled, and an
 * observer registered in init turns that value into the button's enabled state. Confirm and resend
 * taps call the nextButton and resendButton callbacks, which stay null until the host assigns
 * them.
 */
package br.com.dorvolio.ib.commons.custom_view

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
import br.com.dorvolio.ib.commons.R
import app.form.setColoredBoldText
import androidx.lifecycle.MutableLiveData

class ConfirmSmsEmailCode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Written with postValue, so the button's enabled state updates on a later main-thread pass,
     * not during the edit itself.
     */
    private val isPasswordFilled = MutableLiveData(false)
    var nextButton: (() -> Unit)? = null
    var resendButton: (() -> Unit)? = null
    /**
     * Compared with the length of getCurrentText(), which joins the six boxes, so the code counts
     * as complete only when every box holds exactly one character.
     */
    private var codeSize = 6

    /**
     * These getters run findViewById on every access, so they find the child views only after the
     * inflate in init.
     */
    private val button: ButtonProgress get() = findViewById(R.id.button_confirm_code)
    private val textSubTitle: TextView get() = findViewById(R.id.text_view_sub_title)
    private val textTitleResend: TextView get() = findViewById(R.id.text_view_title)
    private val textResendCode: TextView get() = findViewById(R.id.text_view_resend_code)
    private val resendCodeClick: View get() = findViewById(R.id.view_click_resend_code)
    // Code inputs
    private val inputOne: EditTextWithErrorState get() = findViewById(R.id.passwordInputOne)
    private val inputTwo: EditTextWithErrorState get() = findViewById(R.id.passwordInputTwo)
    private val inputThree: EditTextWithErrorState get() = findViewById(R.id.passwordInputThree)
    private val inputFour: EditTextWithErrorState get() = findViewById(R.id.passwordInputFour)
    private val inputFive: EditTextWithErrorState get() = findViewById(R.id.passwordInputFive)
    private val inputSix: EditTextWithErrorState get() = findViewById(R.id.passwordInputSix)
    private val errorText: AppCompatTextView get() = findViewById(R.id.inputErrorLabel)
    private lateinit var codeInputs: Array<EditTextWithErrorState>
    private lateinit var errorLabel: AppCompatTextView
    var code: String
        get() = "${inputOne.text}${inputTwo.text}${inputThree.text}${inputFour.text}${inputFive.text}${inputSix.text}"
        set(token) {
            inputOne.setText(token[0].toString())
            inputTwo.setText(token[1].toString())
            inputThree.setText(token[2].toString())
            inputFour.setText(token[3].toString())
            inputFive.setText(token[4].toString())
            inputSix.setText(token[5].toString())
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_confirm_code_sms_email, this, true)
        // This must come after the inflate; before it, none of these ids exist in the hierarchy.
        codeInputs = arrayOf(inputOne, inputTwo, inputThree, inputFour, inputFive, inputSix)
        errorLabel = errorText

        for ((index, currentInput) in codeInputs.withIndex()) {
            currentInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(p: Editable?) {
                    // The branches are checked in order. Example: boxes 1 and 2 are filled and "4"
                    // is typed into box 3. The total length is 3, not 6, and index 2 is not the
                    // last index, so focus moves to box 4. Filling box 6 last makes the total 6,
                    // so the button is enabled.
                    when {
                        getCurrentText()?.length == codeSize -> isPasswordFilled.postValue(true)
                        index == codeInputs.lastIndex -> isPasswordFilled.postValue(getCurrentText()?.length == codeSize)
                        currentInput.text?.length == 1 -> codeInputs[index + 1].requestFocus()
                        currentInput.text.toString().isEmpty() -> isPasswordFilled.postValue(false)
                    }
                }
            })
            // The first box has no previous box to step back into.
            if (index != 0) {
                // Backspace on an empty input clears the previous one and moves focus back to it
                currentInput.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && currentInput.text.isNullOrEmpty()) {
                        val previousInput = codeInputs[index - 1]
                        previousInput.setText(null)
                        previousInput.requestFocus()
                        // Returning true consumes the delete key, so the default key handling does
                        // not run after the manual clear.
                        true
                    } else {
                        false
                    }
                }
            }
        }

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
        val textTitle = resources.getString(R.string.text_resend_token)
        textResendCode.setColoredBoldText(21, textTitle, R.color.primary)
    }

    /**
     * A null or short string leaves the later boxes empty, because getOrNull returns null past the
     * end of the string.
     */
    fun setCurrentText(s: String?) {
        for ((index, item) in codeInputs.withIndex()) {
            item.setText(s?.getOrNull(index)?.toString())
        }
        codeInputs.first().requestFocus()
    }

    private fun setObserver() {
        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // the LiveData exists.
        isPasswordFilled.observeForever { button.setButtonEnabled(it!!) }
    }

    fun getCurrentText(): String? {
        // Always returns a string, even though the declared type is nullable; empty boxes add
        // nothing to it.
        return codeInputs.joinToString("") { it.text.toString() }
    }

    fun clearLoanding() {
        button.clearLoading()
    }

    fun setLoanding() {
        button.setLoadingState()
    }

    fun setSubTitle(text: SpannableString) {
        textSubTitle.text = text
    }

    companion object {
        /** The resend link's click (also app.blockcard.ActionClickListener's case 3). */
        fun onResendClick(code: ConfirmSmsEmailCode, view: View) {
            // Only the passed instance's callback is invoked, and nothing happens while it is
            // still null.
            code.resendButton?.invoke()
        }
    }
}
