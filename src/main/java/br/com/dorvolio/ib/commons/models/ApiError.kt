/*
 * Models two error body shapes that Gson can fill from JSON. The sealed base lets callers handle
 * either one with an exhaustive when.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

sealed class ApiError {

    data class ErrorResponse(
        @SerializedName("message")
        val message: String?,
        @SerializedName("code")
        val code: String,
        @SerializedName("data")
        val masterError: MasterError? = null
    ) : ApiError()

    /**
     * Maps the JSON keys codigo, descricao and dados onto code, description and data, and all
     * three may be null.
     */
    data class MasterErrorResponse(
        @SerializedName("codigo")
        val code: String?,
        @SerializedName("descricao")
        val description: String?,
        @SerializedName("dados")
        val data: MasterErrorData? = null
    ) : ApiError()

}
