package br.com.dorvolio.ib.commons.models

import serialization.SerializedName

data class PixScheduleRequest(
    @SerializedName("payerBranch")
    val payerBranch: String,
    @SerializedName("payerAccountNumber")
    val payerAccountNumber: String
)
