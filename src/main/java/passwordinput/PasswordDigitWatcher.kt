package passwordinput

import android.text.Editable
import android.text.TextWatcher
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmcommons.custom.BMEditTextErrorState

/**
 * TextWatcher used to automatically move focus from one PIN digit field
 * to the next during input.
 *
 * @param fieldId Resource ID of the current PIN digit field.
 * @param onComplete Callback triggered after every text change.
 * @param fieldOne–Four Corresponds to each of the four digit input fields.
 */
class PasswordDigitWatcher(
    private val fieldId: Int,
    private val onComplete: () -> Unit,
    private val fieldOne: BMEditTextErrorState,
    private val fieldTwo: BMEditTextErrorState,
    private val fieldThree: BMEditTextErrorState,
    private val fieldFour: BMEditTextErrorState
) : TextWatcher {

    /** Not used. */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    /** Not used. */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    /**
     * Handles focus transition after text changes.
     *
     * - Advances to the next field when a digit is typed.
     * - Moves focus back when the user deletes a digit.
     * - Triggers [onComplete] at the end of each change.
     */
    override fun afterTextChanged(stringable: Editable?) {
        // A null Editable becomes "null", four chars long, so no focus change happens.
        val text = stringable.toString()

        when (fieldId) {
            // The first field only moves forward, because there is no earlier field.
            R.id.passwordInputOne -> if (text.length == 1) fieldTwo.requestFocus()

            R.id.passwordInputTwo -> when {
                text.length == 1 -> fieldThree.requestFocus()
                text.isEmpty() -> fieldOne.requestFocus()
            }

            R.id.passwordInputThree -> when {
                text.length == 1 -> fieldFour.requestFocus()
                text.isEmpty() -> fieldTwo.requestFocus()
            }

            // The last field only moves back; after the fourth digit, focus stays put.
            R.id.passwordInputFour -> when {
                text.isEmpty() -> fieldThree.requestFocus()
            }
        }

        // Runs after every change, even when focus did not move or the text is longer than one
        // char.
        onComplete()
    }
}
