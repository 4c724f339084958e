package br.com.dorvolio.ib.commons.models

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The day of a statement movement, at midnight UTC, so that one day's entries group under one key.
 */
val StatementEntriesItem.fixedDate: Date get() = dayOf(dataMovimento)

val StatementEntry.fixedDate: Date get() = dayOf(moveDate)

private fun dayOf(date: Date): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    time
}
