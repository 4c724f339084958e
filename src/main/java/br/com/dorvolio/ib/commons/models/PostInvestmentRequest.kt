package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName as JsonKey
import java.math.BigDecimal

/**
 * Building from a product fails fast. valorInvestimento must be non-null or NullPointerException
 * is thrown. taxas must be non-empty, and its first element a TaxasItem, or an index or cast
 * exception is thrown. confirmadoAplicacaoConservador is set straight from the product's
 * exigeConfirmacaoConservador flag.
 */
data class PostInvestmentRequest constructor(
    @JsonKey("codigoColigada")
    val codigoColigada: String,
    @JsonKey("numeroConta")
    val numeroConta: String,
    @JsonKey("codigoAgencia")
    val codigoAgencia: String,
    @JsonKey("valor")
    val valor: BigDecimal,
    @JsonKey("codigoCesta")
    val codigoCesta: String,
    @JsonKey("grupoFamilia")
    val grupoFamilia: String,
    @JsonKey("nome")
    val nome: String,
    @JsonKey("prazo")
    val prazo: Int,
    @JsonKey("prazoLiquidez")
    val prazoLiquidez: Int,
    @JsonKey("siglaModalidade")
    val siglaModalidade: String,
    @JsonKey("idControle")
    val idControle: Int,
    @JsonKey("confirmadoAplicacaoConservador")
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
        idControle = (product.taxas[0] as TaxasItem).idControle,
        confirmadoAplicacaoConservador = product.exigeConfirmacaoConservador
    )

}
