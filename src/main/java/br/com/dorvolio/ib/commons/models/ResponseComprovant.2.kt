package br.com.dorvolio.ib.commons.models

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

// Receipt date truncated to midnight, UTC.
fun ReceiptItemResponse.getFixedDate(): Date = Calendar.getInstance().run {
    // Zone is set before the time so fields are split in UTC; e.g. 23:30 at UTC-3 is 02:30 next
    // day.
    timeZone = TimeZone.getTimeZone("UTC")
    time = data
    set(
        get(Calendar.YEAR),
        get(Calendar.MONTH),
        get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0
    )
    set(Calendar.MILLISECOND, 0)
    time
}
