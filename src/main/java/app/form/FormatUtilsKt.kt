/*
 * String, Date and number helpers for display and validation: date parsing and formatting, masks
 * for CPF, CNPJ and phone digit strings, mod-11 check-digit validation, and currency text. The
 * masks add separators only when the input length matches an expected digit count, and otherwise
 * return the input unchanged. Validation strips non-digits, recomputes both check digits with
 * computeCheckDigit, and compares the rebuilt string with the input. formatDate and parseDate use
 * the US locale in UTC, while the dd/MM/yyyy helpers use the device's default time zone.
 */
package app.form

import br.com.dorvolio.ib.commons.extension.FormatNotFound
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val rootLocale: Locale = Locale("", "")

private val displayPatterns = arrayListOf("dd/MM/yyyy")

/**
 * parseDate tries these in list order and returns the first successful parse. SimpleDateFormat
 * accepts trailing text, so a longer pattern must stay ahead of any shorter pattern that is its
 * prefix.
 */
val parsePatterns =
    arrayListOf("", "", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd", "yyyy/MM/dd'T'HH:mm", "yyyy/MM/dd")

val usLocale: Locale = Locale.US

/**
 * Splits on single spaces, so runs of spaces leave empty pieces, which are kept when the words are
 * joined again.
 */
fun String.capitalizeWords(): String {
    return split(" ").map { it.capitalize() }.joinToString(" ")
}

fun Date.formatDate(pattern: String): String {
    val format = SimpleDateFormat(pattern, usLocale)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(this)
}

/**
 * Each attempt builds a fresh formatter, and any exception moves on to the next pattern.
 * FormatNotFound is thrown only after every pattern has failed.
 */
fun String.parseDate(): Date {
    for (parsePattern in parsePatterns) {
        try {
            val format = SimpleDateFormat(parsePattern, usLocale)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.parse(this)
        } catch (e: Exception) {
            // ignore
        }
    }
    throw FormatNotFound()
}

fun Date.formatBrDate(): String {
    return SimpleDateFormat("dd/MM/yyyy").format(this)
}

/**
 * Example: "12345678901234" becomes "12.345.678/9012-34".
 */
fun String.formatCnpj(): String {
    return if (length == 14) {
        val stringBuilder = StringBuilder()
        substring(0, 2).run { stringBuilder.append(this) }.run { stringBuilder.append('.') }
        substring(2, 5).run { stringBuilder.append(this) }.run { stringBuilder.append('.') }
        substring(5, 8).run { stringBuilder.append(this) }.run { stringBuilder.append('/') }
        substring(8, 12).run { stringBuilder.append(this) }.run { stringBuilder.append('-') }
        substring(12, length).run { stringBuilder.append(this) }
        stringBuilder.toString()
    } else {
        this
    }
}

/**
 * Keeps only digits and puts a hyphen before the last one, so "12.345-6" becomes "12345-6". A
 * single digit is returned as it is, and input with no digits returns an empty string.
 */
fun String.formatCheckDigit(): String {
    val digitLess = this.sanitize()
    val cpf = when (digitLess.length) {
        0 -> ""
        1 -> digitLess
        else -> {
            val prefix = digitLess.substring(0, digitLess.length - 1)
            val checkDigit = digitLess.substring(digitLess.length - 1, digitLess.length)
            "$prefix-$checkDigit"
        }
    }

    return cpf
}
/**
 * Example: "12345678901" becomes "123.456.789-01".
 */
fun String.formatCpf(): String {
    return if (length == 11) {
        val stringBuilder = StringBuilder()
        substring(0, 3).run { stringBuilder.append(this) }.run { stringBuilder.append('.') }
        substring(3, 6).run { stringBuilder.append(this) }.run { stringBuilder.append('.') }
        substring(6, 9).run { stringBuilder.append(this) }.run { stringBuilder.append('-') }
        substring(9, length).run { stringBuilder.append(this) }
        stringBuilder.toString()
    } else {
        this
    }
}

fun Date.formatDateLocal(): String {
    return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(this)
}

/**
 * Reorders the blocks from the end, so "01022023" becomes "2023-02-01". Input shorter than 4
 * characters throws StringIndexOutOfBoundsException.
 */
fun String.reverseDate(): String {
    val stringBuilder = StringBuilder()
    substring(4, length).run { stringBuilder.append(this) }.run { stringBuilder.append('-') }
    substring(2, 4).run { stringBuilder.append(this) }.run { stringBuilder.append('-') }
    substring(0, 2).run { stringBuilder.append(this) }
    return stringBuilder.toString()
}

/**
 * Any length other than 11 goes to formatCnpj, which leaves strings that are not 14 characters
 * long unchanged.
 */
fun String.formatDocument(): String {
    return if (length == 11) {
        formatCpf()
    } else {
        formatCnpj()
    }
}

fun String.formatPhone(): String{
    // Examples: 10 digits "1234567890" becomes "(12) 3456-7890", 11 digits "12345678901" becomes
    // "(12) 3 4567-8901", and 14 digits "12345678901234" becomes "123 (45) 67890-1234".
    return when(length){
        10 -> {
            val stringBuilder = StringBuilder()
            stringBuilder.append('(')
            substring(0, 2).run { stringBuilder.append(this) }.run { stringBuilder.append(") ") }
            substring(2, 6).run { stringBuilder.append(this) }.run { stringBuilder.append('-') }
            substring(6, length).run { stringBuilder.append(this) }
            stringBuilder.toString()
        }
        11 -> {
            val stringBuilder = StringBuilder()
            stringBuilder.append('(')
            substring(0, 2).run { stringBuilder.append(this) }.run { stringBuilder.append(") ") }
            substring(2, 3).run { stringBuilder.append(this) }.run { stringBuilder.append(' ') }
            substring(3, 7).run { stringBuilder.append(this) }.run { stringBuilder.append('-') }
            substring(7, length).run { stringBuilder.append(this) }
            stringBuilder.toString()
        }
        14 -> {
            val stringBuilder = StringBuilder()
            substring(0, 3).run { stringBuilder.append(this) }.run { stringBuilder.append(" (")}
            substring(3, 5).run { stringBuilder.append(this) }.run { stringBuilder.append(") ") }
            substring(5, 7).run { stringBuilder.append(this) }
            substring(7, 10).run { stringBuilder.append(this) }.run { stringBuilder.append('-') }
            substring(10, length).run { stringBuilder.append(this) }
            stringBuilder.toString()
        }
        else -> this
    }
}

/**
 * Uses the device's default locale and time zone, unlike formatDate.
 */
fun currentDate(): String {
    val inputDate = Calendar.getInstance().time
    val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return outputFormat.format(inputDate)
}

fun currentIsoDate(): String {
    val inputDate = Calendar.getInstance().time
    val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return outputFormat.format(inputDate)
}

fun String.formatMonthYear(): String {
    val month = slice(0..3)
    val year = substring(4).toInt()
    return DateFormatSymbols().months[year - 1] + " - " + month
}

/**
 * Computes a mod-11 check digit, weighting the digits with the last
 * entries of [fieldOrder] aligned to the end of [document].
 */
fun computeCheckDigit(document: String, fieldOrder: IntArray): Int {
    var sum = 0
    var weightIndex: Int
    val documentLength = document.length
    for (i in documentLength - 1 downTo 0) {
        val current = document.substring(i, i + 1)
        // Aligns the last digit with the last weight. For 9 digits against 10 weights, i=0 gives
        // index 1, so the first digit gets weight 10. Once the first check digit is appended, the
        // 10 digits use all 10 weights. A document longer than fieldOrder gives a negative index
        // and throws, and a non-digit character throws NumberFormatException.
        weightIndex = fieldOrder.size - documentLength + i
        sum += (current.toInt()) * (fieldOrder[weightIndex])
    }
    // Remainders 0 and 1 give 11 and 10, and both become 0. For example, a sum of 100 leaves
    // remainder 1, so dv is 10 and the result is 0.
    val dv = 11 - (sum % 11)
    return if (dv > 9) 0 else dv
}

fun String.isValidCnpj(): Boolean {
    // Emptiness is tested on the raw string. Input with no digits still fails at the next check,
    // because all() is true for an empty string.
    val digitLess = replace(Regex("\\D"), "")
    return if (isEmpty())
        false
    else if (digitLess.all { it == digitLess[0] })
        false
    else {
        val fieldOrder = intArrayOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)
        try {
            // Fewer than 12 digits makes substring throw, and the catch turns that into false.
            // Extra digits make the final equality fail.
            val rs = computeCheckDigit(digitLess.substring(0, 12), fieldOrder)
            val rSs = computeCheckDigit(digitLess.substring(0, 12) + rs, fieldOrder)
            digitLess == digitLess.substring(0, 12) + rs + rSs
        } catch (er: Exception) {
            false
        }
    }
}

fun String.isValidCpf(): Boolean {
    if (isNotBlank()) {
        // A string with no digits passes the loop below with checkAllSame still true, so it is
        // rejected.
        val digitLess = replace(Regex("\\D"), "")

        var checkAllSame = true
        for(i in digitLess.indices) {
            if (digitLess[i] != digitLess[0]) {
                checkAllSame = false
                break
            }
        }
        if(checkAllSame)
            return false

        if(digitLess == "00000000000")
            return false

        val fieldOrder = intArrayOf(11, 10, 9, 8, 7, 6, 5, 4, 3, 2)

        return try {
            // Fewer than 9 digits throws in substring and is reported invalid by the catch.
            val rs = computeCheckDigit(digitLess.substring(0, 9), fieldOrder)
            val rSs = computeCheckDigit(digitLess.substring(0, 9) + rs, fieldOrder)
            digitLess == digitLess.substring(0, 9) + rs + rSs
        } catch (er: Exception) {
            false
        }
    } else {
        return false
    }
}

/**
 * Removes only backslashes, forward slashes and newlines; dots, dashes and spaces stay.
 */
fun String.stripSeparators(): String {
    return this
        .replace("\\", "")
        .replace("/", "")
        .replace("\n", "")
}

fun CharSequence.convertBrToIsoDate(): String {

    val input = toString()
    val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale(""))
    val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale(""))
    // Non-lenient parsing rejects impossible dates such as "31/02/2024", which then return an
    // empty string through the catch. A valid input like "05/03/2024" becomes "2024-03-05".
    inputFormat.isLenient = false
    outputFormat.isLenient = false

    return try {
        val inputDate = inputFormat.parse(input)
        outputFormat.format(inputDate).toString()
    } catch (e: Exception) {
        ""
    }
}

fun formatCurrency(value: Double): String {
    // Keeps only the text after the first non-breaking space, which drops the currency symbol. If
    // the formatted text has no such space, index 1 throws.
    return NumberFormat.getCurrencyInstance(rootLocale).format(value)
        .split('\u00a0')[1].trim()
}

fun formatSignedCurrency(value: Double): String {
    val amount = formatCurrency(value)
    return (if(value < 0.0) "" else "") + amount
}

@JvmName("formatSignedCurrencyOf")
fun Double.formatSignedCurrency(): String = formatSignedCurrency(this)

fun BigDecimal.formatAmount(): String {
    // FLOOR rounds toward negative infinity, so 1.239 becomes 1.23 and -1.231 becomes -1.24.
    val amount = NumberFormat.getCurrencyInstance(rootLocale).format(setScale(2, RoundingMode.FLOOR))
        .split('\u00a0')[1].trim()
    return (if(this < BigDecimal(0.0)) "" else "") + amount
}

fun CharSequence.isPastDate(): Boolean {
    val input = toString()
    val currentDate = Calendar.getInstance()
    val inputDate = Calendar.getInstance()
    val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale(""))
    inputFormat.isLenient = false
    return try {
        val date = inputFormat.parse(input)
        inputDate.time = date
        // The parsed date is midnight local time, so today's date already counts as past once the
        // day has begun. Unparseable input returns false.
        inputDate.time < currentDate.time
    } catch (e: Exception) {
        false
    }
}

/**
 * Puts a hyphen after the first five characters, so "123456" becomes "12345-6" and exactly five
 * characters gives "12345-". Shorter input throws in substring and is returned unchanged.
 */
fun String.formatAccountNumber(): String {
    return try {
        val digit = substring(0, 5)
        val account = substring(5, length)
        "$digit-$account"
    } catch (e: Exception) {
        this
    }
}

fun String.stripDotsAndDashes(): String =
    replace(".", "").replace("-", "")

fun String?.sanitize(): String {
    // A null receiver becomes the text "null", which has no digits, so the result is an empty
    // string.
    return this.toString().replace(Regex("\\D"), "")
}
