/*
 * Parses the receiver with the given pattern in the default locale and checks for today. Day of
 * year and year must both match.
 */
package app.form

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

public fun String.isSameDay(formatDate: String): Boolean {
  val calculationDate: Calendar = Calendar.getInstance()
  // parse throws ParseException when the text doesn't fit the pattern.
  calculationDate.setTime(SimpleDateFormat(formatDate, Locale.getDefault()).parse(this))
  val today: Calendar = Calendar.getInstance()
  return calculationDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) &&
      calculationDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
}
