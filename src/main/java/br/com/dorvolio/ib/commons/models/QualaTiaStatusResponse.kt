/*
 * Gson fills message and status from JSON keys with the same names.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class QualaTiaStatusResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String
)
