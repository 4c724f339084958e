/*
 * Parcelable installment option with a count and a per-installment value; only the value is a var
 * that can be reassigned.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.math.BigDecimal

@Parcelize
data class InstallmentsModel(
    val installmentQuantity: Int,
    var installmentValue: BigDecimal
) : Parcelable
