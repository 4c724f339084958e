/*
 * Holds the fields Gson serializes for a Pix authorization request, and is Parcelable so a built
 * request can be passed between Android components in an Intent or Bundle.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PixAuthorizationRequest(
    @SerializedName("beneficiaryIspbCode")
    val beneficiaryIspbCode: String? = null,
    @SerializedName("beneficiaryBranch")
    val beneficiaryBranch: String? = null,
    @SerializedName("beneficiaryAccountNumber")
    val beneficiaryAccountNumber: String? = null,
    @SerializedName("beneficiaryAccountType")
    val beneficiaryAccountType: String? = null,
    @SerializedName("beneficiaryTaxIdNumber")
    val beneficiaryTaxIdNumber: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("qrCodeValue")
    val qrCodeValue: String? = null,
    @SerializedName("payerBranch")
    val payerBranch: String,
    @SerializedName("payerAccountNumber")
    val payerAccountNumber: String,
    @SerializedName("value")
    val value: Double,
    @SerializedName("type")
    val type: String
) : Parcelable
