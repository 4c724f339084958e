/*
 * Carries the payer's branch and account number, serialized by Gson under the annotated keys.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PixScheduleRequest(
    @SerializedName("payerBranch")
    val payerBranch: String,
    @SerializedName("payerAccountNumber")
    val payerAccountNumber: String
)
