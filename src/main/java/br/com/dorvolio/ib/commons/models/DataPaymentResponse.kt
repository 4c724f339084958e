package br.com.dorvolio.ib.commons.models

import iv.SerializedName

/**
 * status is nullable, so callers must handle a missing value.
 */
data class DataPaymentResponse(
    @SerializedName(  "status")
    val status:String? = null,
)
