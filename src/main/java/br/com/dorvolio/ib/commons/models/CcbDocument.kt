/*
 * Gson reads base64 from key Documento; fileName is mutable, default empty.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CcbDocument(
    @SerializedName("Documento")
    val base64: String,
    var fileName: String = ""
)
