/*
 * Request body for creating a simulation, serialized by Gson under the SerializedName keys. The
 * person type is derived from the document unless it is given.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class EpvCreateSimulationRequest(
    @SerializedName("CPFCNPJ") val document:String,
    @SerializedName("DataNascimento") val birthdate:String,
    @SerializedName("ValorRenda") val income: BigDecimal,
    @SerializedName("UF") val uf: String,
    @SerializedName("QuantidadeParcelas") val installments: Int,
    @SerializedName("ValorFinanciado") val financedAmount: BigDecimal,
    @SerializedName("TipoPessoa") val personType: String = when {
        /**
         * The choice depends only on length: an 11-character document such as 12345678901 gives
         * Fisica, 14 gives Juridica, and any other length gives an empty string.
         */
        document.length == 11 -> "Fisica"
        document.length == 14 -> "Juridica"
        else -> ""
    }
) {
    constructor(signUpRequest: EpvSignupRequest, uf: String, installments: Int, financedAmount: BigDecimal) : this(signUpRequest.document, signUpRequest.birthdate, signUpRequest.income, uf, installments, financedAmount)
    // A null endereco yields an empty UF. Neither constructor passes personType, so it is always
    // derived.
    constructor(userInfo: QualaTiaInfoRequest, installments: Int, financedAmount: BigDecimal) : this(userInfo.document, userInfo.birthdate, userInfo.income, userInfo.endereco?.uf ?: "", installments, financedAmount)
}
