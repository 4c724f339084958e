package br.com.dorvolio.ib.commons.models

import iv.SerializedName

/**
 * Read from the JSON key "sucesso", not the property name.
 */
data class DDaInfoAuthorize(
    @SerializedName(  "sucesso")
    val success: Boolean
)
