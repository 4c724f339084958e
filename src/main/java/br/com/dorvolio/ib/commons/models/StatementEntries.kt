/*
 * Parcelable list that Gson reads from the key "StatementEntries", plus an extension that
 * truncates an entry's date to midnight UTC.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.parcelize.Parcelize

@Parcelize
data class StatementEntries(

    @field:com.google.gson.annotations.SerializedName("StatementEntries")
	val statementEntries: List<StatementEntriesItem>
) : Parcelable

// Same calendar day as the movement date, at 00:00:00 UTC.
fun StatementEntriesItem.getFixedDate(): Date {
    val calendar = Calendar.getInstance()
    // The zone is set before the date, so the fields read below give the UTC day; 23:30 at UTC-3
    // reads as the next day.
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
    // The six-argument set leaves milliseconds unchanged, so they are zeroed here.
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}
