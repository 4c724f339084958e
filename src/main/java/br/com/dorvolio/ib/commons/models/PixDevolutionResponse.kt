package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import iv.b_2

import kotlinx.parcelize.Parcelize

/**
 * The end-to-end key here is "endToEnd", which differs in case from "endtoend" in
 * PixDevolutionRequest. paymentOrderId is held as a Double.
 */
@Parcelize
data class PixDevolutionResponse(
    @b_2("paymentOrderId")
    val paymentOrderId: Double,
    @b_2("paymentOrderStatus")
    val paymentOrderStatus: String,
    @b_2("endToEnd")
    val endToEnd: String
): Parcelable
