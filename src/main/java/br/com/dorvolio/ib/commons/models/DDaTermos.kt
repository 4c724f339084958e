package br.com.dorvolio.ib.commons.models

import iv.SerializedName

/**
 * Carries only the URL, read from the JSON key "url".
 */
data class DDaTermos(
    @SerializedName(  "url")
    val url: String
)
