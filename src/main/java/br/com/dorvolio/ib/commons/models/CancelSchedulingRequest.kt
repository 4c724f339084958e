/*
 * Identifies the scheduling by its nsu, with an optional user code and processing date.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * A Kotlin caller that omits the last two arguments gets userCode "api" and processingDate null.
 */
data class CancelSchedulingRequest(
    @SerializedName("nsu")
    val nsu: String,
    @SerializedName("codigoUsuario")
    val userCode: String? = "api",
    @SerializedName("dataprocessamento")
    val processingDate: String? = null,
)
