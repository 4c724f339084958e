/*
 * Holds the fields Gson serializes for a PixComprovant request, and is Parcelable so it can move
 * between Android components.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * branch, accountNumber and endToEnd are required; codIspb, quantityDays and both dates default to
 * null, and the dates go through IsoDateAdapter rather than Gson's default Date format.
 */
@Parcelize
data class PixComprovantRequest(
    @SerializedName("codIspb")
    val codIspb: String? = null,
    @SerializedName("branch")
    val branch: String,
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("quantityDays")
    val quantityDays: Int? = null,
    @SerializedName("endToEnd")
    val endToEnd: String,
    @SerializedName("startDate")
    @JsonAdapter(IsoDateAdapter::class)
    val startDate: Date? = null,
    @SerializedName("finalDate")
    @JsonAdapter(IsoDateAdapter::class)
    val finalDate: Date? = null
) : Parcelable
