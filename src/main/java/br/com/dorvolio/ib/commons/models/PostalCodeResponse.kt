package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only postalcode is non-null; every other field may be null, so callers must check it.
 */
data class PostalCodeResponse(
    @b_2("cep") var postalcode: String,
    @b_2("tipo") val type: String?,
    @b_2("nome") val streetName: String?,
    @b_2("logradouro") val address: String?,
    @b_2("bairro") val district: String?,
    @b_2("cidade") val city: String?,
    @b_2("uf") val cityState: String?
)
