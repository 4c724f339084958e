/*
 * Checks how the 4-digit password form picks its messages. A length error appears only once the
 * password is dirty, and it hides any confirmation mismatch.
 */
package auth

import br.com.dorvolio.ib.password_4_digits.create_password.PasswordConfirmation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules of the 4-digit password form: length first, then the confirmation. */
class FourDigitPasswordRulesTest {

    @Test
    fun shortPasswordIsRefusedOnlyOnceTouched() {
        // With the same short password, isDirty alone decides whether the length error shows.
        assertEquals("Senha deve conter 4 digitos", PasswordConfirmation("12", isDirty = true).error)
        assertNull(PasswordConfirmation("12").error)
    }

    @Test
    fun confirmationMustMatch() {
        val mismatch = PasswordConfirmation("1234", "1243", isDirty = true, isConfirmationDirty = true)
        // A mismatch leaves error null and reports only through confirmError.
        assertNull(mismatch.error)
        assertEquals("Senhas não conferem", mismatch.confirmError)
        val match = PasswordConfirmation("1234", "1234", isDirty = true, isConfirmationDirty = true)
        assertNull(match.error)
        assertNull(match.confirmError)
    }

    @Test
    fun lengthErrorHidesMismatch() {
        // Both fields are wrong here, but only the length error surfaces.
        val both = PasswordConfirmation("12", "34", isDirty = true, isConfirmationDirty = true)
        assertEquals("Senha deve conter 4 digitos", both.error)
        assertNull(both.confirmError)
    }

    @Test
    fun shorteningThePasswordAfterAMismatchShowsOnlyTheLengthError() {
        val mismatch = PasswordConfirmation("1234", "1243", isDirty = true, isConfirmationDirty = true)
        // copy keeps both dirty flags, and the errors are worked out again from the new password.
        val short = mismatch.copy(password = "12") // as the form copies its state on each keystroke
        assertEquals("Senha deve conter 4 digitos", short.error)
        assertNull(short.confirmError)
    }
}
