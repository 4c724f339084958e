/*
 * Body that carries one key string, which Gson writes under the JSON field "key".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DeletePixKeyBody(
    @SerializedName(  "key")
    val key: String,
)
