/*
 * Holds one request summary as an immutable value that Gson maps to and from JSON; each
 * SerializedName annotation binds a property to a Portuguese JSON key, so renaming a Kotlin
 * property leaves the payload format unchanged. Amounts are BigDecimal to keep exact decimal
 * values, while dates stay as raw strings.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * As a data class, its equality, hashCode and copy cover every constructor property. The null and
 * empty-list defaults apply when a Kotlin constructor call leaves those arguments out.
 */
data class GalleZaRequestSummary(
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
    val dependents: List<String> = emptyList(),

    @SerializedName("excludentes")
    val excluding: List<String> = emptyList()
)
