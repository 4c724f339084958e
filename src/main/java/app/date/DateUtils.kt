/*
 * Converts between java.util.Date and display strings in the pt-BR locale, always in UTC. The Date
 * extensions format to day/month/year or year-month-day. The String extensions parse an ISO-style
 * date-time with parseIsoDateTime and reformat it, and they return the input unchanged when it
 * does not parse. Each call builds its own non-lenient SimpleDateFormat, and the DateUtils object
 * only forwards to the extensions.
 */
package app.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val UTC: TimeZone = TimeZone.getTimeZone("UTC")
val PT_BR_LOCALE = Locale("pt", "BR")

fun Date.formatDateBr(): String {
    // ex.: "07/06/2022"
    return try {
        SimpleDateFormat("dd/MM/yyyy", PT_BR_LOCALE).apply {
            // Parsing and formatting both use UTC, so the calendar day of the input is kept:
            // 11:14:54 on 2022-06-07 stays 07/06/2022 whatever the device zone.
            timeZone = UTC
            isLenient = false
        }.format(this)
    } catch (e: Exception) {
        this.toString()
    }
}

fun Date.formatIsoDate(): String {
    return try {
        SimpleDateFormat("yyyy-MM-dd", PT_BR_LOCALE).apply {
            timeZone = UTC
            isLenient = false
        }.format(this)
    } catch (e: Exception) {
        this.toString()
    }
}

fun String.parseIsoDateTime(): Date? {
    return try {
        // Non-lenient, so "2022-02-30T10:00:00" fails and yields null; parse(String) does not
        // check any text after the seconds.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", PT_BR_LOCALE).apply {
            timeZone = UTC
            isLenient = false
        }.parse(this)
    } catch (e: Exception) {
        null
    }
}

fun String.toLongDateString(): String {
    // "2022-06-07T11:14:54" -> "07 junho 2022"
    return try {
        val date = parseIsoDateTime()
        val out = date?.let {
            SimpleDateFormat("dd MMMM yyyy", PT_BR_LOCALE).apply {
                timeZone = UTC
                isLenient = false
            }.format(it)
        }
        out ?: this
    } catch (e: Exception) {
        this
    }
}

fun String.toBrDateString(): String {
    // "2022-06-07T11:14:54" -> "07/06/2022"
    return try {
        val date = parseIsoDateTime()
        val out = date?.let {
            SimpleDateFormat("dd/MM/yyyy", PT_BR_LOCALE).apply {
                timeZone = UTC
                isLenient = false
            }.format(it)
        }
        out ?: this
    } catch (e: Exception) {
        this
    }
}

/** The callers that reach these formats as DateUtils.x(value). */
object DateUtils {
    fun formatDateBr(date: Date) = date.formatDateBr()
    fun toBrDateString(value: String) = value.toBrDateString()
    fun toLongDateString(value: String) = value.toLongDateString()
}
