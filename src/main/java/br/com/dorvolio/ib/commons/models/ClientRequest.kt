package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * name is the only nullable field, and codigoProfissao falls back to "00000" when omitted.
 */
data class ClientRequest(
    @b_2("cpfCnpj")
    val cpfCnpj: String,
    @b_2("dataNascimento")
    val birthData: String,
    @b_2("nome")
    val name: String?,
    @b_2("NomeMae")
    val motherName: String,
    @b_2("endereco")
    val postalCodeRequest: PostalCodeRequest,
    @b_2("renda")
    val renda: Double,
    @b_2("pep")
    val isPep: Boolean,
    @b_2("codigoProfissao")
    val codigoProfissao: String = "00000",
)
