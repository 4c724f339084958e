/*
 * Bundles payer and beneficiary account data with an amount into a request body that Gson writes
 * under the camelCase keys given.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostWithBankRequest(
    @SerializedName("payerBranch")
    val payerBranch: String,

    @SerializedName("payerAccountNumber")
    val payerAccountNumber: String,

    @SerializedName("beneficiaryIspbCode")
    val beneficiaryIspbCode: String,

    @SerializedName("beneficiaryBranch")
    val beneficiaryBranch: String,

    @SerializedName("beneficiaryAccountNumber")
    val beneficiaryAccountNumber: String,

    @SerializedName("beneficiaryTaxIdNumber")
    val beneficiaryTaxIdNumber: String,

    @SerializedName("beneficiaryAccountType")
    val beneficiaryAccountType: String,

    @SerializedName("valueOperation")
    val valueOperation: Double,

    ) : Parcelable
