package br.com.dorvolio.ib.commons.models

import iv.b_2
import java.math.BigDecimal

/**
 * Amounts are BigDecimal, and date and dueDate stay unparsed strings. When not passed,
 * description, key, code and barCode default to null, and dependents and excluding default to
 * empty lists.
 */
data class GalleZaRequestSummary(
    @b_2("id")
    val id: Int,

    @b_2("descricao")
    val description: String? = null,

    @b_2("tipo")
    val type: Int,

    @b_2("chave")
    val key: String? = null,

    @b_2("codigo")
    val code: String? = null,

    @b_2("valor")
    val value: BigDecimal,

    @b_2("valorOriginal")
    val originalValue: BigDecimal,

    @b_2("valorMulta")
    val fineValue: BigDecimal,

    @b_2("valorJuros")
    val taxValue: BigDecimal,

    @b_2("valorDesconto")
    val discountValue: BigDecimal,

    @b_2("obrigatorio")
    val mandatory: Boolean,

    @b_2("viaintegracao")
    val viaIntegration: Boolean,

    @b_2("data")
    val date: String,

    @b_2("vencimento")
    val dueDate: String,

    @b_2("codigoBarra")
    val barCode: String? = null,

    @b_2("gateway")
    val gateway: Int,

    @b_2("tipoDebito")
    val debitType: Int,

    @b_2("codigoDependencia")
    val dependencyCode: String,

    @b_2("dependentes")
    val dependents: List<String> = emptyList(),

    @b_2("excludentes")
    val excluding: List<String> = emptyList()
)
