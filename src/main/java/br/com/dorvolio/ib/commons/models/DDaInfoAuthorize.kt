/*
 * Holds one boolean that Gson reads from the JSON field "sucesso".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DDaInfoAuthorize(
    @SerializedName(  "sucesso")
    val success: Boolean
)
