/*
 * Holds a Pix receive payload that Gson parses and that can be passed between Android components
 * as a Parcelable; identification and description are the only nullable fields.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Property names differ from the JSON keys for qrCodeBase64 (qrCodeValueBase64) and message
 * (description).
 */
@Parcelize
data class PixReceive(
    @SerializedName("qrCodeValue") val qrCodeValue: String,
    @SerializedName("qrCodeValueBase64") val qrCodeBase64: String,
    @SerializedName("keyType") val keyType: String,
    @SerializedName("key") val key: String,
    @SerializedName("name") val name: String,
    @SerializedName("taxIdNumber") val taxIdNumber: String,
    @SerializedName("value") val value: Double,
    @SerializedName("psp") val psp: String,
    @SerializedName("identification") val identification: String?,
    @SerializedName("description") val message: String?,
) : Parcelable
