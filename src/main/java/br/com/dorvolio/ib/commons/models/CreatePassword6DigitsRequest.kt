/*
 * Request body that Gson serializes under its @SerializedName keys. Email and mobile default to
 * null, so callers may omit them, while renda and codigoProfissao are nullable but must be passed.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CreatePassword6DigitsRequest(
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("cpfCnpj")
    val documentNumber: String,
    @SerializedName("password")
    val encryptedPassword: String,
    @SerializedName("renda")
    val renda: Double?,
    @SerializedName("codigoProfissao")
    val codigoProfissao: String?
)
