/*
 * Turns a timestamp string in year-month-day, T, hour:minute:second form into a spelled-out date
 * in the device's default locale.
 */
package payments.dates

import java.text.SimpleDateFormat
import java.util.Locale
import androidx.lifecycle.ViewModel

class DateFormatter : ViewModel() {
    fun formatPaymentDate(dataPagamento: String, pagamentoRealizado: Boolean): String {
        // parse throws ParseException when the start of the input doesn't match this pattern. Any
        // trailing text after the seconds is ignored.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // MMMM gives the full month name in the default locale, and the quoted words are literal
        // text.
        val outputFormat = SimpleDateFormat("dd 'de' MMMM 'de' yyyy", Locale.getDefault())
        val formattedDate = if (pagamentoRealizado) {
            (outputFormat.format(inputFormat.parse(dataPagamento)).toString())
        } else {
            (outputFormat.format(inputFormat.parse(dataPagamento)).toString())
        }
        return formattedDate
    }
}
