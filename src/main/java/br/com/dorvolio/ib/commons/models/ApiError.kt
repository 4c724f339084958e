package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Both variants map their fields to different names: ErrorResponse uses English ones,
 * MasterErrorResponse uses Portuguese ones. Only ErrorResponse requires code.
 */
sealed class ApiError {

    data class ErrorResponse(
        @b_2("message")
        val message: String?,
        @b_2("code")
        val code: String,
        @b_2("data")
        val masterError: MasterError? = null
    ) : ApiError()

    data class MasterErrorResponse(
        @b_2("codigo")
        val code: String?,
        @b_2("descricao")
        val description: String?,
        @b_2("dados")
        val data: MasterErrorData? = null
    ) : ApiError()

}
