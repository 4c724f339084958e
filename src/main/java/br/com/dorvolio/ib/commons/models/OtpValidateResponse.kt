/*
 * Validation result whose uuid is declared nullable, so callers must handle a missing value.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class OtpValidateResponse(
    @SerializedName("description")
    val description: String,
    @SerializedName("uuid")
    val uuid: String?
)
