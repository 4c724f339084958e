/*
 * Holds an investment order in the shape Gson writes it, with each field under its annotated key
 * and the amount kept as a BigDecimal. Callers either supply every field or use the secondary
 * constructor, which copies the account fields from an AccountInfo and the rest from an
 * InvestmentProduct.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The secondary constructor throws NullPointerException when the product's valorInvestimento is
 * null and IndexOutOfBoundsException when its taxas list is empty. A product must therefore carry
 * an amount and at least one rate before it is turned into a request.
 */
data class PostInvestmentRequest constructor(
    @SerializedName("codigoColigada")
    val codigoColigada: String,
    @SerializedName("numeroConta")
    val numeroConta: String,
    @SerializedName("codigoAgencia")
    val codigoAgencia: String,
    @SerializedName("valor")
    val valor: BigDecimal,
    @SerializedName("codigoCesta")
    val codigoCesta: String,
    @SerializedName("grupoFamilia")
    val grupoFamilia: String,
    @SerializedName("nome")
    val nome: String,
    @SerializedName("prazo")
    val prazo: Int,
    @SerializedName("prazoLiquidez")
    val prazoLiquidez: Int,
    @SerializedName("siglaModalidade")
    val siglaModalidade: String,
    @SerializedName("idControle")
    val idControle: Int,
    @SerializedName("confirmadoAplicacaoConservador")
    val confirmadoAplicacaoConservador: Boolean
) {

    // Builds the request from the chosen product and the account; the control id comes from the product's first rate
    constructor(
        product: InvestmentProduct,
        account: AccountInfo
    ) : this(
        codigoColigada = account.affiliate,
        numeroConta = account.accountNumber,
        codigoAgencia = account.branchCode,
        valor = product.valorInvestimento!!,
        codigoCesta = product.codigoCesta,
        grupoFamilia = product.grupoFamilia,
        nome = product.nome,
        prazo = product.prazo,
        prazoLiquidez = product.prazoLiquidez,
        siglaModalidade = product.siglaModalidade,
        idControle = product.taxas[0].idControle,
        confirmadoAplicacaoConservador = product.exigeConfirmacaoConservador
    )

}
