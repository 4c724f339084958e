/*
 * Holds helpers that turn a dd/MM/yyyy date range into ISO-style strings or Date objects, and that
 * map an operation code to a debit or credit flag, a colour and an icon.
 */
package br.com.dorvolio.ib.commons.models

import android.graphics.Color
import br.com.dorvolio.ib.commons.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val CREDIT = "C"

const val DEBIT = "D"

// Turns "dd/MM/yyyy" strings into "yyyy-MM-dd".
fun DateRange.isoFormattedPair(): Pair<String, String> {
    // Splitting on "/" gives day, month and year; reversing that list and joining with "-" puts
    // the year first. The parts are not checked.
    val start =
        start.split("/").reversed().joinToString("-")
    val end = end
        .split("/").reversed().joinToString("-")
    return Pair(start, end)
}

fun DateRange.datePair(): Pair<Date, Date> {
    // Parsing uses the default locale, and DateFormat.parse throws ParseException if the text does
    // not match the pattern.
    val df: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return Pair(
        df.parse(start),
        df.parse(end)
    )
}

fun StatementResponse.getTipoOperacao() =
    when {
        // Only the two redemption codes count as debits. Every other operation code, including
        // APLICACAO, is a credit.
        operacao.codigoOperacao == OperationsTypeEnum.RESGATE_ANTECIPADO
                || operacao.codigoOperacao == OperationsTypeEnum.RESGATE_VENCIMENTO -> {
            DEBIT
        }
        else -> CREDIT
    }

fun StatementResponse.getColor() =
    Color.parseColor(
        when (operacao.codigoOperacao) {
            OperationsTypeEnum.APLICACAO -> "#4C9AFF"
            OperationsTypeEnum.RESGATE_ANTECIPADO -> "#DE3A14"
            OperationsTypeEnum.RESGATE_VENCIMENTO -> "#DE3A14"
            else -> "#00305B"
        })

/**
 * Only early redemption gets the red icon. Redemption at maturity falls to the blue icon, even
 * though getColor gives it red.
 */
fun StatementResponse.getIcon() =
    when (operacao.codigoOperacao) {
        OperationsTypeEnum.RESGATE_ANTECIPADO -> R.drawable.ic_statement_red
        else -> R.drawable.ic_statement_blue
    }
