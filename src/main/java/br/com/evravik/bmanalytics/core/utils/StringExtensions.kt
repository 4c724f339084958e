/*
 * Returns today's date as day/month/year text, formatted with the device's default locale.
 */
package br.com.evravik.bmanalytics.core.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getLocalDate(): String {
    val currentDate = Calendar.getInstance().time
    return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(currentDate)
}
