package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * nomeFantasia is the only nullable field; every other field is non-null.
 */
data class Cedente(@b_2("nome") val name: String,
                    @b_2("cnpjCpf") val cnpjCpf: String,
                    @b_2("codigoIf") val codigoIf: String,
                    @b_2("nomeFantasia") val nomeFantasia: String?,
                    @b_2("tipoPessoa") val tipoPessoa: String)
