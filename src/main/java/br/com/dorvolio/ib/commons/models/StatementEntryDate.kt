@file:JvmName("StatementEntryKt")

package br.com.dorvolio.ib.commons.models

import java.util.Calendar
import java.util.Date

// Same calendar day as the movement date, at 03:00:00 in the default time zone.
fun StatementEntry.getFixedDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = moveDate
    // The day is read in the device's default zone; milliseconds are cleared below.
    calendar.set(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        3,
        0,
        0
    )
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}
