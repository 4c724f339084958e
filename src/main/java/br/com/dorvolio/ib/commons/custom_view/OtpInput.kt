/*
 * Collects a numeric one-time code typed one digit per field across six inputs. A layout attribute
 * can hide the last two fields, leaving four. The constructor inflates the layout and reads the
 * attributes, and only then attaches listeners, so the fields that get listeners depend on
 * lastInputIndex. Each text change rebuilds the form LiveData from the joined field texts and the
 * required length, and isTextComplete is derived from it. Typing a digit moves focus forward, and
 * backspace on an empty field moves it back.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.arch.core.util.Function
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.R
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.FormBinding

class OtpInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Snapshot held in the form LiveData: the joined code and how many characters make it
     * complete.
     */
    data class InputTexSixDigitData(val currentData: String = "", val requiredTextSize: Int = 6)

    private lateinit var binding: FormBinding
    private var isSixDigits = false
    private var isPassword = false
    /**
     * Index of the last field in use: 5 in six-digit mode and 3 in four-digit mode; it bounds the
     * listener setup, setCode and forward focus moves.
     */
    private var lastInputIndex = 0
    private val form = MutableLiveData(InputTexSixDigitData("", 6))
    private lateinit var codeInputs: List<TextInputEditText>

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_otp_input, this, false)
        addView(root)
        // Every view of the layout is required; the first one missing fails with its resource name
        fun <T : View> findRequiredView(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val lastTwoBlocks = findRequiredView<Group>(R.id.lastTwoBlocks)
        val passwordInputFive = findRequiredView<TextInputEditText>(R.id.passwordInputFive)
        val passwordInputFour = findRequiredView<TextInputEditText>(R.id.passwordInputFour)
        val passwordInputOne = findRequiredView<TextInputEditText>(R.id.passwordInputOne)
        val passwordInputSix = findRequiredView<TextInputEditText>(R.id.passwordInputSix)
        val passwordInputThree = findRequiredView<TextInputEditText>(R.id.passwordInputThree)
        val passwordInputTwo = findRequiredView<TextInputEditText>(R.id.passwordInputTwo)
        binding = FormBinding(
            lastTwoBlocks,
            passwordInputFive,
            passwordInputFour,
            passwordInputOne,
            passwordInputSix,
            passwordInputThree,
            passwordInputTwo
        )
        // Defaults set before the attributes are read; getAtributtes passes isSixDigits as the
        // fallback, so a layout without the attribute stays in six-digit mode.
        lastInputIndex = 5
        isSixDigits = true
        // The order of this list is the order of the digits and of focus movement.
        codeInputs = listOf(
            binding.passwordInputOne,
            binding.passwordInputTwo,
            binding.passwordInputThree,
            binding.passwordInputFour,
            binding.passwordInputFive,
            binding.passwordInputSix
        )
        // The attributes must be applied before the loop below, because the four-digit setting
        // lowers lastInputIndex to 3 and fields five and six then get no listeners.
        getAtributtes(attrs).recycle()
        for (i in 0..lastInputIndex) {
            val textInput = codeInputs[i]
            addCustomTextChangedListener(textInput, i)
            addCustomKeyListener(textInput, i)
        }
    }

    /**
     * Recomputed on every form update; true only when the trimmed code length equals the required
     * size.
     */
    val isTextComplete: LiveData<Boolean> = form.map(CompletionChecker()::apply)

    private fun addCustomTextChangedListener(
        textInput: TextInputEditText,
        index: Int
    ) {
        textInput.addTextChangedListener(CodeTextWatcher(textInput, this, index))
    }

    private fun addCustomKeyListener(
        textInput: TextInputEditText,
        index: Int
    ) {
        // The first field has no previous field to move back to.
        if (index == 0) return
        // Backspace on an empty field moves the focus to the previous one
        textInput.setOnKeyListener { v, keyCode, event ->
            if (textInput.text.isNullOrEmpty() && keyCode == KeyEvent.KEYCODE_DEL) {
                codeInputs[index - 1].requestFocus()
                // Returning true consumes the delete key so the empty field does not handle it
                // further.
                true
            } else {
                false
            }
        }
    }

    private fun setPassword(isPassword: Boolean) {
        this.isPassword = isPassword
        // The password variation masks the digits; otherwise the field accepts signed numbers.
        val inputType = if (isPassword) {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
        codeInputs.forEach {
            it.inputType = inputType
        }
    }

    private fun setSixDigits(isSixDigits: Boolean) {
        lastInputIndex = if (isSixDigits) 5 else 3
        // Four-digit mode also hides the last two fields through the group.
        binding.lastTwoBlocks.visibility = if (isSixDigits) View.VISIBLE else View.GONE
        this.isSixDigits = isSixDigits
        // The fourth field becomes the last one, so its keyboard action is switched to done.
        if (lastInputIndex == 3) {
            binding.passwordInputFour.imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Copies the current form value with the fresh text and a required size of lastInputIndex + 1
     * (4 or 6), then publishes it so isTextComplete recomputes.
     */
    private fun updateForm(): InputTexSixDigitData? {
        val value = formValue?.copy(
            currentData = getCurrentText(),
            requiredTextSize = lastInputIndex + 1
        )
        form.value = value
        return value
    }

    /**
     * Joins every field in order and trims the result, so fields holding 1, 2, nothing and 4 give
     * 124, and a four-digit form is not complete.
     */
    private fun getCurrentText() = codeInputs.joinToString(separator = "", transform = TextToStringMapper).trim()

    private val formValue: InputTexSixDigitData?
        get() = form.value

    /**
     * Applies both attributes immediately and hands back the TypedArray, which the caller must
     * recycle.
     */
    fun getAtributtes(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(attrs, R.styleable.OtpInput, 0, 0).apply {
            setSixDigits(getBoolean(R.styleable.OtpInput_isSixDigits, isSixDigits))
            setPassword(getBoolean(R.styleable.OtpInput_isPassword, isPassword))
        }
    }

    /**
     * Fills fields 0..lastInputIndex with one character each and clears the rest of that range, so
     * token 12 in four-digit mode gives 1, 2, empty, empty. Each setText fires that field's
     * watcher, so the form updates and focus may move.
     */
    fun setCode(token: String) {
        for (i in 0..lastInputIndex) {
            codeInputs[i].setText(token.getOrNull(i)?.toString() ?: "")
        }
    }

    fun getCode() = getCurrentText()

    private class CodeTextWatcher(
        private val textInput: TextInputEditText,
        private val otpInput: OtpInput,
        private val index: Int
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Only a field holding exactly one character advances focus; an emptied field updates
            // the form without moving.
            val nextFocus = textInput.text?.length == 1
            otpInput.updateForm()
            // The last field keeps focus because there is no next input.
            if (nextFocus && index != otpInput.lastInputIndex) {
                otpInput.codeInputs[index + 1].requestFocus()
            }
        }
    }

    private class CompletionChecker : Function<InputTexSixDigitData, Boolean> {
        /**
         * Plain length equality, so in six-digit mode 123456 is complete while 12345 is not.
         */
        override fun apply(data: InputTexSixDigitData) = data.currentData.length == data.requiredTextSize
    }

    private object TextToStringMapper : (TextInputEditText) -> String {
        override fun invoke(textInput: TextInputEditText) = "${textInput.text}"
    }
}
