/*
 * Checks the text masks for documents, phones, account numbers and ISO dates. Each assertion pairs
 * a raw input with the exact text expected, so the length or prefix of the input decides which
 * mask applies.
 */
package app.form

import br.com.evravik.bmcommons.extensions.formattedAsDate2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatUtilsTest {

    @Test
    fun documentIsFormattedAsCpfOrCnpjByLength() {
        // An 11-digit input gets the CPF mask and a 14-digit input the CNPJ mask. The 3-digit case
        // shows that other lengths come back unchanged.
        assertEquals("123.456.789-09", "12345678909".formatDocument())
        assertEquals("11.222.333/0001-81", "11222333000181".formatDocument())
        assertEquals("123", "123".formatDocument())
    }

    @Test
    fun phoneIsFormattedByLength() {
        // An 11-digit number gets the extra "9 " group and a 10-digit one does not. A "+55" prefix
        // keeps the country code and joins the mobile digits.
        assertEquals("(11) 9 8765-4321", "11987654321".formatPhone())
        assertEquals("(11) 8765-4321", "1187654321".formatPhone())
        assertEquals("+55 (11) 98765-4321", "+5511987654321".formatPhone())
    }

    @Test
    fun accountNumberIsDashedAfterFiveDigitsAndShortInputIsLeftAsIs() {
        // Ten digits split five and five. The 4-digit case stays as typed.
        assertEquals("00012-34567", "0001234567".formatAccountNumber())
        assertEquals("1234", "1234".formatAccountNumber())
    }

    @Test
    fun isoDateIsTurnedAroundAndAnEmptyDateGivesNoText() {
        // The yyyy-MM-dd parts come back in reverse order with slashes.
        assertEquals("05/03/2024", "2024-03-05".formattedAsDate2())
        assertEquals("", "".formattedAsDate2())
    }
}
