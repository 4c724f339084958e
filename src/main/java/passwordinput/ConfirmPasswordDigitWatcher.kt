package passwordinput

import android.text.Editable
import android.text.TextWatcher
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmcommons.custom.BMEditTextErrorState

/**
 * TextWatcher that moves focus between the four confirm-password digit fields.
 *
 * @param fieldId Resource ID of the current confirm password digit field.
 * @param onComplete Callback triggered after each text change.
 * @param fieldOne–Four Sequential PIN input fields.
 */
class ConfirmPasswordDigitWatcher(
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
     * Moves the focus to the next field when a digit is typed,
     * or back when the digit is removed.
     *
     * Also triggers [onComplete] after each change.
     */
    override fun afterTextChanged(stringable: Editable?) {
        // A null Editable becomes "null", four chars long, so no branch below matches.
        val text = stringable.toString()

        when (fieldId) {
            // The first field has no earlier field to return to on delete.
            R.id.confirmPasswordInputOne -> if (text.length == 1) fieldTwo.requestFocus()

            R.id.confirmPasswordInputTwo -> when {
                text.length == 1 -> fieldThree.requestFocus()
                text.isEmpty() -> fieldOne.requestFocus()
            }

            R.id.confirmPasswordInputThree -> when {
                text.length == 1 -> fieldFour.requestFocus()
                text.isEmpty() -> fieldTwo.requestFocus()
            }

            // The fourth field has no next field, so it only steps back when cleared.
            R.id.confirmPasswordInputFour -> when {
                text.isEmpty() -> fieldThree.requestFocus()
            }
        }

        // Called on every change, including pastes longer than one char that move no focus.
        onComplete()
    }
}
