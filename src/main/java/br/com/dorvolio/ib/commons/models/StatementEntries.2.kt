package br.com.dorvolio.ib.commons.models

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

// Same calendar day as the movement date, at 00:00:00 UTC.
fun StatementEntriesItem.getFixedDate(): Date {
    val calendar = Calendar.getInstance()
    // Set before the time so year, month and day are read in UTC, not the device zone.
    calendar.timeZone = TimeZone.getTimeZone("UTC")
    calendar.time = dataMovimento
    calendar.set(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0
    )
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}
