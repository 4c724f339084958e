/*
 * Error body with a code, a description and nested data; each field is nullable and defaults to
 * null.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class MasterError(
    @SerializedName("codigo")
    val code:String?=null,
    @SerializedName("descricao")
    val description:String?=null,
    @SerializedName("dados")
    val data:MasterErrorData?=null
)
