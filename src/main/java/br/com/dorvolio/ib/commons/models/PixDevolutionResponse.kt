/*
 * Parcelable reply that Gson fills from the JSON keys paymentOrderId, paymentOrderStatus and
 * endToEnd; the endToEnd casing differs from the request's endtoend key.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PixDevolutionResponse(
    @SerializedName("paymentOrderId")
    val paymentOrderId: Double,
    @SerializedName("paymentOrderStatus")
    val paymentOrderStatus: String,
    @SerializedName("endToEnd")
    val endToEnd: String
): Parcelable
