/*
 * Describes one debt entry that Gson reads from a JSON payload with Portuguese keys, each mapped
 * to an English property by its SerializedName annotation.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The amounts use BigDecimal to keep exact decimal digits. The date and due date stay raw strings,
 * so the caller must parse them. Installments nest as InstallmentsResponse items, and the
 * dependents and excluding lists hold plain strings.
 */
data class GalleZaResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("descricao")
    val description: String? = null,

    @SerializedName("tipo")
    val type: Int,

    @SerializedName("chave")
    val key: String? = null,

    @SerializedName("codigo")
    val code: String? = null,

    @SerializedName("valor")
    val value: BigDecimal,

    @SerializedName("valorOriginal")
    val originalValue: BigDecimal,

    @SerializedName("valorMulta")
    val fineValue: BigDecimal,

    @SerializedName("valorJuros")
    val taxValue: BigDecimal,

    @SerializedName("valorDesconto")
    val discountValue: BigDecimal,

    @SerializedName("obrigatorio")
    val mandatory: Boolean,

    @SerializedName("viaintegracao")
    val viaIntegration: Boolean,

    @SerializedName("data")
    val date: String,

    @SerializedName("vencimento")
    val dueDate: String,

    @SerializedName("codigoBarra")
    val barCode: String? = null,

    @SerializedName("gateway")
    val gateway: Int,

    @SerializedName("tipoDebito")
    val debitType: Int,

    @SerializedName("codigoDependencia")
    val dependencyCode: String,

    @SerializedName("dependentes")
    val dependents: List<String> = listOf(),

    @SerializedName("excludentes")
    val excluding: List<String> = listOf(),

    @SerializedName("parcelas")
    val installments: List<InstallmentsResponse> = listOf()
)
