package validation

import org.junit.Assert.assertEquals
import org.junit.Test

/** The mod-10 digit the details screen appends to each field when it turns a barcode into its line. */
class BilletCheckDigitTest {

    @Test
    fun fieldDigitsOfAKnownBilletLine() {
        // 00190.50095 40144.816069 06809.350314 3 37370000000100
        assertEquals(5, computeCheckDigit("00190.5009"))
        assertEquals(9, computeCheckDigit("40144.81606"))
        assertEquals(4, computeCheckDigit("06809.35031"))
    }

    @Test
    fun productsOverNineAddTheirDigitsAndASumEndingInZeroGivesZero() {
        assertEquals(4, computeCheckDigit("1234"))
        assertEquals(0, computeCheckDigit("0"))
        assertEquals(1, computeCheckDigit("9"))
    }
}
