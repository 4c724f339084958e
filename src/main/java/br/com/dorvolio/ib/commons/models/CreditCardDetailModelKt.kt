/*
 * Maps the sign of a transaction's value to an icon, a label and a color; zero counts as incoming.
 */
@file:JvmName("CreditCardDetailModelKt")

package br.com.dorvolio.ib.commons.models

import android.graphics.Color
import br.com.dorvolio.ib.commons.R

fun TransactionsItem.getIcon() = if (this.value >= 0.0) R.drawable.ic_card_in else R.drawable.ic_card_out
fun TransactionsItem.getAction() = if (this.value >= 0.0) "Entrada" else "Saída"
/**
 * parseColor turns the hex string into an ARGB int.
 */
fun TransactionsItem.getColor() = Color.parseColor(if (this.value >= 0.0) "#00305B" else "#F46275")
