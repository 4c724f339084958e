/*
 * Checks the CPF and CNPJ check-digit rules and the reduction of a masked document to its digits.
 * Valid numbers pass with or without their masks, and each invalid case breaks a single rule.
 */
package auth

import app.form.isValidCnpj
import app.form.isValidCpf
import app.form.sanitize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The CPF/CNPJ rules that login and first access check before calling the server. */
class DocumentRulesTest {

    @Test
    fun cpfCheckDigitsAreVerified() {
        assertTrue("123.456.789-09".isValidCpf())
        assertTrue("52998224725".isValidCpf())
        // This differs from the valid 12345678909 only in its last digit, so just the check digit
        // fails.
        assertFalse("12345678900".isValidCpf())
        // Its check digits are fine, but a number made of one repeated digit is refused.
        assertFalse("111.111.111-11".isValidCpf())
        assertFalse("".isValidCpf())
        assertFalse("1234".isValidCpf())
    }

    @Test
    fun cnpjCheckDigitsAreVerified() {
        assertTrue("11.222.333/0001-81".isValidCnpj())
        // This is the valid CNPJ above with its last digit changed.
        assertFalse("11222333000182".isValidCnpj())
        assertFalse("00000000000000".isValidCnpj())
        assertFalse("".isValidCnpj())
    }

    @Test
    fun documentIsReducedToDigits() {
        // Dots, dashes and slashes are dropped. The digits keep their order.
        assertEquals("12345678909", "123.456.789-09".sanitize())
        assertEquals("11222333000181", "11.222.333/0001-81".sanitize())
    }
}
