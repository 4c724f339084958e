package br.com.evravik.bmcommons.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Retorna uma string representando a data de hoje menos o valor de
 * Int em dias no formato "yyyy-MM-dd"
 *
 * Int 3 => 2023-01-16
 *
 * @receiver Int
 * @return [String]
 */
fun Int.daysAgo(): String {
  val calendar =
    Calendar.getInstance().apply {
      // The receiver is negated, so 3 passes -3 to addDay. The calendar uses the device time zone,
      // not UTC.
      this.time = this.time.addDay(this@daysAgo * -1)
    }
  // Formats with the device's default locale, unlike the fixed pt-BR used in DateExtensions.
  return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
}
