/*
 * Extension helpers that turn raw strings, dates and numbers into display text and back. They
 * slice fixed-width digit strings into masked dates, tax IDs, phone numbers and postal codes,
 * parse date strings by trying a list of patterns in order, and color or bold spans of text. They
 * also check CPF and CNPJ numbers with a mod-11 check digit. Several formatters assume the input
 * has enough characters and throw StringIndexOutOfBoundsException when it is shorter, while others
 * check the length and return the input unchanged. Both document validators call the private
 * check-digit helper twice, the second time with the first computed digit appended.
 */
package br.com.evravik.bmcommons.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import java.math.BigDecimal
import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val MONETARY_DEFAULT_LOCALE = Locale("", "")
private val DATE_DEFAULT_LOCALE = Locale.US
private val BRAZILIAN_DATE_FORMATS = arrayListOf("dd/MM/yyyy")
/**
 * Patterns are tried in list order and the first that parses wins. SimpleDateFormat.parse ignores
 * trailing text, so a shorter pattern such as yyyy-MM-dd placed before a longer one would match a
 * full timestamp and silently drop its time.
 */
private val AMERICAN_DATE_FORMATS =
    arrayListOf("", "", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd", "yyyy/MM/dd'T'HH:mm", "yyyy/MM/dd")

/**
 * Always parses in UTC with the US locale. FormatNotFound is thrown only after every pattern has
 * failed.
 */
@Throws(FormatNotFound::class)
fun String.convertFromAmericanFormatToDate(): Date {
    return AMERICAN_DATE_FORMATS.convertFromStringToDate(this)
}

/**
 * Calendar.add carries into the month and year, so adding 1 to 31 January gives 1 February, and
 * negative values go back in time.
 */
fun Date.addDay(day: Int): Date {
    Calendar.getInstance().let {
        it.time = this
        it.add(Calendar.DAY_OF_MONTH, day)
        return it.time
    }
}

/**
 * Expects a yyyyMM string. For example, "202403" takes "03" to index 2, giving "March - 2024" in
 * an English locale. Month names come from the default locale, and a month of "00" gives index -1
 * and throws.
 */
fun String.getMonth(): String {
    return "${DateFormatSymbols().months[this.substring(4).toInt() - 1]} - ${this.slice(0..3)}"
}

fun Double.toMoneyFormat(): String {
    val moneyValue = NumberFormat.getCurrencyInstance(MONETARY_DEFAULT_LOCALE).format(this)

    return "${if (this < 0.00) "" else ""}${moneyValue.split(*charArrayOf()).let { it[1].trim() }}"
}

fun Double.toCommaFormat(): String {
    val moneyValue = NumberFormat.getCurrencyInstance(MONETARY_DEFAULT_LOCALE).format(this)

    return moneyValue.split(*charArrayOf()).let { it[1].trim() }
}

fun BigDecimal.toMoneyFormat(): String {
    val moneyValue = NumberFormat.getCurrencyInstance(MONETARY_DEFAULT_LOCALE).format(this)

    return "${if (this < BigDecimal(0.0)) "" else ""}${moneyValue.split(*charArrayOf()).let { it[1].trim() }}"
}

/**
 * Replaces whatever clip is current. "label" is only the clip's description, not its content.
 */
fun copyBoard(context: Context, string: String) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("label", string)
    clipboardManager.setPrimaryClip(clipData)
}

/**
 * Uses the device time zone and default locale. getLocalDateForPost formats the same instant as
 * yyyy-MM-dd.
 */
fun getLocalDate(): String {
    val date: Date = Calendar.getInstance().time
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return dateFormat.format(date)
}

fun getLocalTimeLong(): String {
    val date: Date = Calendar.getInstance().time
    val dateFormat = SimpleDateFormat("", Locale("", ""))
    return dateFormat.format(date)
}

fun getLocalDateForPost(): String {
    val date: Date = Calendar.getInstance().time
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return dateFormat.format(date)
}

/**
 * Splits on single spaces only, so repeated spaces leave empty pieces that are rejoined unchanged.
 * Only the first letter of each word is raised, so "joão SILVA" becomes "João SILVA".
 */
fun String.capitalizeWords(): String {
    return this.split(" ").map { it.capitalize() }.joinToString(" ")
}

fun SpannableString.color(color: Int, start: Int, end: Int): SpannableString {
    this.setSpan(ForegroundColorSpan(color), start, end, 0)
    return this
}

/**
 * Only the first occurrence is colored. If the substring is absent, indexOf returns -1 and setSpan
 * throws IndexOutOfBoundsException.
 */
fun SpannableString.color(color: String, substring: String): SpannableString {
    val substringStart = this.indexOf(substring)
    return color(color, substringStart, substringStart.plus(substring.length))
}

/**
 * Color.parseColor throws IllegalArgumentException for a string it cannot read, such as one
 * missing its leading '#'.
 */
fun SpannableString.color(color: String, start: Int, end: Int): SpannableString {
    this.setSpan(
        ForegroundColorSpan(Color.parseColor(color)),
        start,
        end,
        0
    )
    return this
}

fun SpannableString.color(color: Int, substring: String): SpannableString {
    val substringStart = this.indexOf(substring)
    return color(color, substringStart, substringStart.plus(substring.length))
}

/**
 * end is exclusive and defaults to the whole text. EXCLUSIVE_EXCLUSIVE keeps text inserted at
 * either edge from becoming bold.
 */
fun String.setBoldSpannable(start: Int, end: Int = this.length): SpannableString {
    val spannableString = SpannableString(this)
    val boldSpan = StyleSpan(Typeface.BOLD)
    spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

fun String?.onlyNumbers(): String {
    // A null receiver becomes the text "null" through toString before the replace.
    return Regex("").replace(this.toString(), "")
}

/**
 * Reads positions 2..3 as the year and 4..5 as the month, so "202607" becomes "07/26". Needs at
 * least six characters.
 */
fun String.formattedAsExpirationDate(): String {
    return StringBuilder().apply {
        append(this@formattedAsExpirationDate.substring(4, 6))
        append('/')
        append(this@formattedAsExpirationDate.substring(2, 4))
    }.toString()
}

fun String.formattedAsExpirationDate2(): String {
    val inputFormat = SimpleDateFormat("")
    val date = Calendar.getInstance().apply {
        set(Calendar.MONTH, this@formattedAsExpirationDate2.substring(4, 6).toInt() - 1)
        set(Calendar.YEAR, this@formattedAsExpirationDate2.substring(0, 4).toInt())
    }
    return inputFormat.format(date.time)
}

/**
 * Expects yyyyMMdd, and everything from index 6 is taken as the day, so "20240315" becomes
 * "15/03/2024".
 */
fun String.formattedAsDate(): String {
    return StringBuilder().apply {
        append(this@formattedAsDate.substring(6, this@formattedAsDate.length))
        append('/')
        append(this@formattedAsDate.substring(4, 6))
        append('/')
        append(this@formattedAsDate.substring(0, 4))
    }.toString()
}

/**
 * Reads an ISO-style yyyy-MM-dd prefix by fixed positions, ignoring the separators and any time
 * suffix. For example, "2024-03-15T10:00" becomes "15/03/2024", and input shorter than 10
 * characters gives an empty string.
 */
fun String.formattedAsDate2(): String {
    var formattedAsDate: StringBuilder? = null
    if (this.length >= 10) {
        formattedAsDate = StringBuilder().apply {
            append(this@formattedAsDate2.substring(8, 10))
            append('/')
            append(this@formattedAsDate2.substring(5, 7))
            append('/')
            append(this@formattedAsDate2.substring(0, 4))
        }
    }
    return formattedAsDate?.toString().orEmpty()
}

fun Date.formattedAsDate3(): String {
    // Uses the default time zone, so the day shown follows the device setting.
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return dateFormat.format(this)
}

/**
 * Turns ddMMyyyy into yyyy-MM-dd, for example "15032024" into "2024-03-15".
 */
fun String.formattedAsDateRequest(): String {
    return StringBuilder().apply {
        append(this@formattedAsDateRequest.substring(4, this@formattedAsDateRequest.length))
        append('-')
        append(this@formattedAsDateRequest.substring(2, 4))
        append('-')
        append(this@formattedAsDateRequest.substring(0, 2))
    }.toString()
}

fun String.formattedAsCnpj(): String {
    // Masks only 14-character input: "11222333000181" becomes "11.222.333/0001-81". Any other
    // length is returned as given.
    return if (this.length == 14) {
        StringBuilder().apply {
            append(this@formattedAsCnpj.substring(0, 2))
            append('.')
            append(this@formattedAsCnpj.substring(2, 5))
            append('.')
            append(this@formattedAsCnpj.substring(5, 8))
            append('/')
            append(this@formattedAsCnpj.substring(8, 12))
            append('-')
            append(this@formattedAsCnpj.substring(12, this@formattedAsCnpj.length))
        }.toString()
    } else {
        this
    }
}

fun String.formattedAsCpf(): String {
    // Masks only 11-character input: "12345678901" becomes "123.456.789-01".
    return if (this.length == 11) {
        StringBuilder().apply {
            append(this@formattedAsCpf.substring(0, 3))
            append('.')
            append(this@formattedAsCpf.substring(3, 6))
            append('.')
            append(this@formattedAsCpf.substring(6, 9))
            append('-')
            append(this@formattedAsCpf.substring(9, this@formattedAsCpf.length))
        }.toString()
    } else {
        this
    }
}

fun String.formattedAsDocumentNumber(): String {
    // Any length other than 11 goes to the CNPJ mask, which itself leaves the text unchanged
    // unless it is 14 characters long.
    return if (this.length == 11) {
        this.formattedAsCpf()
    } else {
        this.formattedAsCnpj()
    }
}

fun String.formattedAsPhone(): String {
    return when {
        // "05511987654321" becomes "055 (11) 98765-4321". The two appends after the area code join
        // with no gap between them.
        this.length == 14 -> StringBuilder().apply {
            append(this@formattedAsPhone.substring(0, 3))
            append(" (")
            append(this@formattedAsPhone.substring(3, 5))
            append(") ")
            append(this@formattedAsPhone.substring(5, 7))
            append(this@formattedAsPhone.substring(7, 10))
            append('-')
            append(this@formattedAsPhone.substring(10, this@formattedAsPhone.length))
        }.toString()
        // "11987654321" becomes "(11) 9 8765-4321", with the leading mobile digit set apart.
        this.length == 11 -> StringBuilder().apply {
            append('(')
            append(this@formattedAsPhone.substring(0, 2))
            append(") ")
            append(this@formattedAsPhone.substring(2, 3))
            append(' ')
            append(this@formattedAsPhone.substring(3, 7))
            append('-')
            append(this@formattedAsPhone.substring(7, this@formattedAsPhone.length))
        }.toString()
        // "1133334444" becomes "(11) 3333-4444". Lengths other than 14, 11 or 10 pass through
        // unmasked.
        this.length == 10 -> StringBuilder().apply {
            append('(')
            append(this@formattedAsPhone.substring(0, 2))
            append(") ")
            append(this@formattedAsPhone.substring(2, 6))
            append('-')
            append(this@formattedAsPhone.substring(6, this@formattedAsPhone.length))
        }.toString()
        else -> this
    }
}

fun String.formattedAsAccountNumber(): String {
    val number = this.onlyNumbers()
    // The last digit is split off as the check digit, so "123456" becomes "12345-6".
    return when (number.length) {
        0 -> ""
        1 -> number
        else -> "${number.substring(0, number.length - 1)}-${
            number.substring(
                number.length - 1,
                number.length
            )
        }"
    }
}

fun String.isValidCPF(): Boolean {
    if (this.isBlank()) return false
    val cpf = this.replace(Regex(""), "")

    // Rejeita CPF com todos os dígitos iguais
    if (cpf.all { it == cpf[0] }) return false

    if (cpf == "00000000000") return false

    // Both check digits are recomputed from the first nine characters and the whole string is
    // compared. Input of the wrong length therefore fails the comparison, and a short or
    // non-numeric string throws and returns false.
    return try {
        val weights = intArrayOf()
        val firstDigit = getValidator(cpf.substring(0, 9), weights)
        val secondDigit = getValidator("${cpf.substring(0, 9)}$firstDigit", weights)

        cpf == cpf.substring(0, 9) + firstDigit + secondDigit
    } catch (e: Exception) {
        false
    }
}

fun String.isValidCNPJ(): Boolean {
    if (this.isNullOrEmpty()) return false
    val cnpj = this.replace(Regex(""), "")

    // Rejeita CNPJ com todos os dígitos iguais
    if (cnpj.all { it == cnpj[0] }) return false

    // Same scheme as the CPF check, with twelve base digits.
    return try {
        val weights = intArrayOf()
        val firstDigit = getValidator(cnpj.substring(0, 12), weights)
        val secondDigit = getValidator("${cnpj.substring(0, 12)}$firstDigit", weights)

        cnpj == cnpj.substring(0, 12) + firstDigit + secondDigit
    } catch (e: Exception) {
        false
    }
}

// Dígito verificador por módulo 11 com os pesos informados
private fun getValidator(text: String, weight: IntArray): Int {
    var result = 0
    var i = text.length - 1
    var count = 0
    var digit: Int

    while (-1 < i) {
        digit = Integer.parseInt(text.substring(i, i + 1))
        // Weights are aligned from the right, so the last character always uses the last weight.
        // For example, a 9-character text with 10 weights starts at weight[1]. A weight array
        // shorter than the text gives a negative index and throws, which the callers catch.
        val idx: Int = i + weight.size - text.length
        val arrval: Int = weight[idx]
        count += digit * arrval
        --i
    }

    // For a sum of 95, 95 % 11 is 7, which gives 4. Remainders of 0 or 1 give 11 or 10, which are
    // above 9 and fall to 0.
    i = 11 - count % 11
    val n = i
    if (i <= 9) result = n

    return result
}

fun String.asCep(): String {
    return try {
        // "01310100" becomes "01310-100". With fewer than five characters, substring throws and
        // the input is returned unchanged.
        return "${this.substring(0, 5)}-${this.substring(5, this.length)}"
    } catch (e: Exception) {
        this
    }
}

fun String.dateAsExtensive(): String {
    // Joins day, month name and year with no separators, so "2024-03-15" becomes "15March2024" in
    // an English locale.
    return "${this.substring(8, 10)}${
        DateFormatSymbols().months[this.substring(5, 7).toInt() - 1]
    }${this.substring(0, 4)}"
}

fun String.removePriceMaskDot(): String =
    this.replace("", "").replace(".", "")

fun String?.asBigDecimal(): BigDecimal {
    val basePrice = this.onlyNumbers()
    val isNegative = basePrice.startsWith("-")
    var price = Regex("").replace(basePrice, "")

    // The last two digits become cents: "12345" becomes 123.45, "5" becomes 0.05 and "" becomes
    // 0.00.
    val decimalPart: String = when (price.length) {
        0 -> "0.00"
        1 -> "0.0$price"
        2 -> "0.$price"
        else -> "${price.substring(0, price.length - 2)}.${price.substring(price.length - 2, price.length)}"
    }

    return BigDecimal(if (isNegative) "-$decimalPart" else decimalPart)
}

fun CharSequence.validateBirthDate(): Boolean {
    val date = this.toString()
    var isValid = false
    val currentDate: Calendar = Calendar.getInstance()
    val modelDate: Calendar = Calendar.getInstance()
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale(""))
    // Strict parsing rejects impossible dates such as 31/02/2000 instead of rolling them into
    // March.
    sdf.isLenient = false
    try {
        modelDate.time = sdf.parse(date) as Date

        // Only a date strictly before the current moment is valid. Today's date at midnight
        // already counts as past. A parse failure leaves the result false.
        if (modelDate.time < currentDate.time) {
            isValid = true
        }
    } catch (e: Exception) {
    }
    return isValid
}

@Throws(FormatNotFound::class)
private fun ArrayList<String>.convertFromStringToDate(date: String): Date {
    // Each attempt builds a new formatter set to UTC. The first successful parse returns at once,
    // and any failure moves on to the next pattern.
    for (format in this) { //percorrer os formatos e tentar converter a data
        try {
            return SimpleDateFormat(format, DATE_DEFAULT_LOCALE).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(date)!!
        } catch (e: Exception) {
            //formato não corresponde, tentar o próximo
        }
    }

    throw FormatNotFound("Formato de Data não encontrado")
}

class FormatNotFound(message: String) : Exception(message)

fun Date.format(pattern: String = "dd/MM/yyyy"): String {
    /**
     * Uses the default locale and time zone. convertDateToFormattedString uses US and UTC, so the
     * same Date can print a different day near midnight.
     */
    val dateFormat = SimpleDateFormat(pattern)
    return dateFormat.format(this)
}

fun Date.convertDateToFormattedString(pattern: String = "dd/MM/yyyy"): String {
    val dateFormat = SimpleDateFormat(pattern, DATE_DEFAULT_LOCALE)
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")

    return dateFormat.format(this)
}
