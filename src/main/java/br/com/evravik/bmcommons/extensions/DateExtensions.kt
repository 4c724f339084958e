package br.com.evravik.bmcommons.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * All parsing and formatting here uses UTC, so a Date shows its UTC day. For example, 22:00 at
 * UTC-3 is already the next day.
 */
val DEFAULT_TIME_ZONE: TimeZone = TimeZone.getTimeZone("UTC")
/**
 * pt-BR makes MMMM produce Portuguese month names, such as "abril".
 */
val DEFAULT_LOCALE: Locale = Locale("pt", "BR")

const val FULL_DATE_MASK = "dd MMMM yyyy"
/**
 * The quotes make 'as' literal text rather than pattern letters.
 */
const val FULL_DATE_TIME_MASK = "dd MMMM yyyy 'as' HH:mm"
const val SIMPLE_BR_DATE_MASK = "dd/MM/yyyy"
const val FULL_US_DATE_TIME_MASK_1 = "yyyy-MM-dd'T'HH:mm:ss"
const val SIMPLE_US_DATE_TIME_MASK = "yyyy-MM-dd HH:mm"
const val SIMPLE_US_DATE_MASK = "yyyy-MM-dd"

/**
 * Converte a data [Date] para String codificada como "dd/MM/yyyy"
 * Ex.: 25/04/2021
 *
 * @receiver Date
 * @return String a data codificada como "dd/MM/yyyy" ou vazia em caso de erro
 */
fun Date.convertDateToSimpleBRFormat(): String =
  try {
    // SimpleDateFormat is not thread-safe, so each call builds its own instance instead of sharing
    // one.
    val simpleDateFormat =
      SimpleDateFormat(SIMPLE_BR_DATE_MASK, DEFAULT_LOCALE).apply {
        timeZone = DEFAULT_TIME_ZONE
        isLenient = false
      }
    simpleDateFormat.format(this)
  } catch (exception: Exception) {
    ("")
  }

/**
 * Converte a data [Date] para String codificada como "yyyy-MM-dd"
 * Ex.: 2021-04-25
 *
 * @receiver Date
 * @return String a data codificada como "yyyy-MM-dd" ou vazia em caso de erro
 */
fun Date.convertDateToSimpleUSFormat(): String =
  try {
    val simpleDateFormat =
      SimpleDateFormat(SIMPLE_US_DATE_MASK, DEFAULT_LOCALE).apply {
        timeZone = DEFAULT_TIME_ZONE
        isLenient = false
      }
    simpleDateFormat.format(this)
  } catch (exception: Exception) {
    ("")
  }

/**
 * Converte uma String codificada como "yyyy-MM-dd'T'HH:mm:ss" para objeto Date ou null quando não é possível fazer parser
 *
 * @receiver String
 * @return [Date]
 */
fun String.convertFromUSFormatToDate(): Date? =
  try {
    val simpleDateFormat =
      SimpleDateFormat(FULL_US_DATE_TIME_MASK_1, DEFAULT_LOCALE).apply {
        timeZone = DEFAULT_TIME_ZONE
        // Non-lenient parsing rejects impossible dates, so "2021-02-30T00:00:00" yields null
        // instead of rolling into March.
        isLenient = false
      }
    simpleDateFormat.parse(this)
  } catch (exception: Exception) {
    // Any failure gives null, including input with no time part such as "2021-04-25".
    null
  }

/**
 * Converte uma String codificada como "yyyy-MM-dd'T'HH:mm:ss" para String codificada como "dd MMMM yyyy"
 * Ex.: 25 abril 2021
 *
 * Em caso de erro (null) é retornada a própria String de entrada
 *
 * @receiver String
 * @return String
 */
fun String.convertFromUSFormatToFullDateBR(): String =
  try {
    (this.convertFromUSFormatToDate()?.let {
      // This runs only when parsing succeeded. Otherwise the receiver is returned unchanged, still
      // in its original format.
      SimpleDateFormat(FULL_DATE_MASK, DEFAULT_LOCALE).apply {
        timeZone = DEFAULT_TIME_ZONE
        isLenient = false
      }.format(it)
    } ?: this)
  } catch (exception: Exception) {
    this
  }

/**
 * Converte uma String codificada como "yyyy-MM-dd'T'HH:mm:ss" para String codificada como "dd MMMM yyyy as HH:mm"
 * Ex.: 25 abril 2021 as 12:33
 *
 * Em caso de erro (null) é retornada a própria String de entrada
 *
 * @receiver String
 * @return String
 */
fun String.convertFromUSFormatToFullDateTimeBR(): String =
  try {
    (this.convertFromUSFormatToDate()?.let {
      SimpleDateFormat(FULL_DATE_TIME_MASK, DEFAULT_LOCALE).apply {
        timeZone = DEFAULT_TIME_ZONE
        isLenient = false
      }.format(it)
    } ?: this)
  } catch (exception: Exception) {
    this
  }

/**
 * Converte uma String codificada como "yyyy-MM-dd'T'HH:mm:ss" para String codificada como "dd/MM/yyyy"
 * Ex.: 25/04/2021
 *
 * Em caso de erro (null) é retornada a própria String de entrada
 *
 * @receiver String
 * @return String
 */
fun String.convertFromUSFormatToSimpleDateBR(): String =
  try {
    (this.convertFromUSFormatToDate()?.let {
      SimpleDateFormat(SIMPLE_BR_DATE_MASK, DEFAULT_LOCALE).apply {
        timeZone = DEFAULT_TIME_ZONE
        isLenient = false
      }.format(it)
    } ?: this)
  } catch (exception: Exception) {
    this
  }

/**
 * Esta função reseta as horas do objeto {@see java.util.Date}
 * deixando a hora zerada da data e adequando o fuso horário utiliza
 * o locale GMT(0:00)
 *
 * @receiver Date
 * @return [Date]
 */
fun Date.resetHours(): Date =
  Calendar.getInstance(DEFAULT_TIME_ZONE).apply {
    // This gives midnight UTC, not local midnight. For example, 05:00 UTC on the 25th becomes
    // 00:00 UTC on the 25th, which is 21:00 on the 24th at UTC-3.
    time = this@resetHours
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    isLenient = false
  }.time
