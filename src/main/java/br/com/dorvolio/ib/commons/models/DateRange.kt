/*
 * Represents a date range as two dd/MM/yyyy strings in the device's default locale and lets it
 * pass between Android components as a Parcelable. The companion factories build it either from a
 * pair of millisecond timestamps or as the span from one month ago to now, and both format through
 * fromDates. Parceling writes start and then end, and CREATOR reads them back in that same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import androidx.core.util.Pair

data class DateRange (
    val start: String,
    val end: String,
) : Parcelable {

   companion object {
      /**
       * This is three hours in milliseconds: 3 × 1000 × 60 × 60 = 10,800,000.
       */
      private const val threeHours = 3 * 1000 * 60 * 60
      private fun fromDates(start: Date, end: Date): DateRange {
         val locale = Locale.getDefault()
         val format = SimpleDateFormat("dd/MM/yyyy", locale)

         val startDate = format.format(start)
         val endDate = format.format(end)
         return DateRange(startDate, endDate)
      }

      @JvmField
      val CREATOR: Parcelable.Creator<DateRange> = object : Parcelable.Creator<DateRange> {
         override fun createFromParcel(parcel: Parcel) =
            DateRange(parcel.readString()!!, parcel.readString()!!)

         override fun newArray(size: Int): Array<DateRange?> {
            return arrayOfNulls(size)
         }
      }

      /*
       *  Shifts both picked timestamps forward by three hours before formatting
       */
      fun fromPair(pair: Pair<Long, Long>): DateRange =
         fromDates(
            Date(pair.first!! + threeHours),
            Date(pair.second!! + threeHours)
         )

      fun initial(): DateRange {
         val cal = Calendar.getInstance()
         // In January this sets the month to -1, and the lenient Calendar rolls that to December
         // of the previous year.
         cal.set(Calendar.MONTH, cal[Calendar.MONTH] - 1)
         val initial = cal.time

         return fromDates(
            initial,
            Date()
         )
      }
   }

   override fun describeContents() = 0

   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(start)
      out.writeString(end)
   }

}
