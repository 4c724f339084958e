package br.com.dorvolio.ib.commons.models

import android.graphics.Color
import br.com.dorvolio.ib.commons.R
import java.util.Calendar
import java.util.Date

const val INFLOW = "C"
const val OUTFLOW = "D"

/**
 * Type is trimmed first. A null type or any code other than INFLOW or OUTFLOW throws here, in
 * getColor and in getIcon.
 */
fun PixStatementResponse.getAction(): String = when (type?.trim()) {
    INFLOW -> "Entrada"
    OUTFLOW -> "Saída"
    else -> throw IllegalArgumentException("Illegal statement type: $type")
}

fun PixStatementResponse.getColor() = when (type?.trim()) {
    INFLOW -> "#00305B"
    OUTFLOW -> "#F46275"
    else -> throw IllegalArgumentException("Illegal statement type: $type")
}.let { Color.parseColor(it) }

fun PixStatementResponse.getIcon() = when (type?.trim()) {
    INFLOW -> R.drawable.ic_pix_blue
    OUTFLOW -> R.drawable.ic_pix_red
    else -> throw IllegalArgumentException("Illegal statement type: $type")
}

// Same calendar day as the transaction, with the time set to 03:00:00
fun PixStatementResponse.getFixedDate(): Date {
    val response = this
    // set() leaves MILLISECOND untouched, so it is cleared separately. The day is
    // taken in the default time zone.
    return Calendar.getInstance().apply {
        time = response.transactionDate
        set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 3, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
