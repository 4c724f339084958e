/*
 * Carries one string that Gson reads from the JSON field "url".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DDaTermos(
    @SerializedName(  "url")
    val url: String
)
