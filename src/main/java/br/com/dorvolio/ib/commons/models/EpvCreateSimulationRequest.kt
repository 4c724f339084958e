package br.com.dorvolio.ib.commons.models

import iv.b_2
import java.math.BigDecimal

data class EpvCreateSimulationRequest(
    @b_2("CPFCNPJ") val document:String,
    @b_2("DataNascimento") val birthdate:String,
    @b_2("ValorRenda") val income: BigDecimal,
    @b_2("UF") val uf: String,
    @b_2("QuantidadeParcelas") val installments: Int,
    @b_2("ValorFinanciado") val financedAmount: BigDecimal,
    @b_2("TipoPessoa") val personType: String = when {
        /**
         * Only the string length decides the type. 11 characters gives "Fisica", 14 gives
         * "Juridica", and any other length gives "".
         */
        document.length == 11 -> "Fisica"
        document.length == 14 -> "Juridica"
        else -> ""
    }
) {
    constructor(signUpRequest: EpvSignupRequest, uf: String, installments: Int, financedAmount: BigDecimal) : this(signUpRequest.document, signUpRequest.birthdate, signUpRequest.income, uf, installments, financedAmount)
    // With no endereco, uf is sent as "". personType is still derived from the document.
    constructor(userInfo: QualaTiaInfoRequest, installments: Int, financedAmount: BigDecimal) : this(userInfo.document, userInfo.birthdate, userInfo.income, userInfo.endereco?.uf ?: "", installments, financedAmount)
}
