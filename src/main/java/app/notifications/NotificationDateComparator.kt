/*
 * Sorts notification responses newest first by parsing each date string with one pattern and
 * comparing their epoch times.
 */
package app.notifications

import br.com.dorvolio.ib.commons.models.MessageNotificationResponse
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class NotificationDateComparator : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        val date1 = (second as MessageNotificationResponse).let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it.date)!!
        }
        val date2 = (first as MessageNotificationResponse).let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it.date)!!
        }
        // The arguments are swapped: if first is 1000 ms and second 2000 ms, the result is
        // positive, so first sorts after second.
        return compareValues(date1.time, date2.time)
    }
}
