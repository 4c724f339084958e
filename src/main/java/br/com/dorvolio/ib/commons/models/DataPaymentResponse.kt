/*
 * Holds an optional status string, which stays null when the JSON has no "status".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DataPaymentResponse(
    @SerializedName(  "status")
    val status:String? = null,
)
