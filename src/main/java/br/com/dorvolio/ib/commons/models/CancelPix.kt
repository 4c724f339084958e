/*
 * Wraps one identifier that Gson writes as the JSON field "id".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CancelPix(
    @SerializedName("id")
    val id: String
)
