package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName as JsonKey
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DDaInfoBillet(
    @JsonKey(value = "valorTitulo")
    val valueBillet: Double,

    @JsonKey("dataVencimento")
    internal val date: String,

    @JsonKey("cedenteOrigem")
    val cedenteOrigem: InformacoesSacadoOuCedenteDDa,

    @JsonKey("codigoCarteira")
    val codigoCarteira: String,

    @JsonKey("codigoDesconto01")
    val codigoDesconto01: String,

    @JsonKey("codigoEspecieDoc")
    val codigoEspecieDoc: String,

    @JsonKey("codigoMoedaCnab")
    val codigoMoedaCnab: String,

    @JsonKey("codigoMulta")
    val codigoMulta: String,

    @JsonKey("codigoSituacao")
    val codigoSituacao: String,

    @JsonKey("dataAceite")
    val dataAceite: String,

    @JsonKey("dataDesconto01")
    val dataDesconto01: String,

    @JsonKey("dataDesconto02")
    val dataDesconto02: String,

    @JsonKey("dataDesconto03")
    val dataDesconto03: String,

    @JsonKey("dataEmissao")
    val dataEmissao: String,

    @JsonKey("dataLimitePagamento")
    val dataLimitePagamento: String,

    @JsonKey("dataMora")
    val dataMora: String,

    @JsonKey("dataMulta")
    val dataMulta: String,

    @JsonKey("identificadorNossoNumero")
    val identificadorNossoNumero: String,

    @JsonKey("indentificadorAlteraValor")
    val indentificadorAlteraValor: String,

    @JsonKey("indicadorBloqueio")
    val indicadorBloqueio: String,

    @JsonKey("indicadorPagamentoParcial")
    val indicadorPagamentoParcial: String,

    @JsonKey("indicadorTituloNegociado")
    val indicadorTituloNegociado: String,

    @JsonKey("linhaDigitavel")
    val linhaDigitavel: String,

    @JsonKey("numeroCodigoBarras")
    val numeroCodigoBarras: String,

    @JsonKey("numeroIdentificadorDDA")
    val numeroIdentificadorDDA: String,

    @JsonKey("quantidadePagamentoParcial")
    val quantidadePagamentoParcial: String,

    @JsonKey("seuNumero")
    val seuNumero: String,

    @JsonKey("tipoCalculo")
    val tipoCalculo: String,

    @JsonKey("tipoPagamento")
    val tipoPagamento: String,

    @JsonKey("totalParcela")
    val totalParcela: Int,

    @JsonKey("valorAbatimento")
    val valorAbatimento: Double,

    @JsonKey("valorMaxTitulo")
    val valorMaxTitulo: Double,

    @JsonKey("valorMinimoTitulo")
    val valorMinimoTitulo: Double,

    @JsonKey("valorPercentualDesconto01")
    val valorPercentualDesconto01: Double,

    @JsonKey("valorPercentualDesconto02")
    val valorPercentualDesconto02: Double,

    @JsonKey("valorPercentualDesconto03")
    val valorPercentualDesconto03: Double,

    @JsonKey("valorPercentualMora")
    val valorPercentualMora: Double,

    @JsonKey("valorPercentualMulta")
    val valorPercentualMulta: Double,

    @JsonKey("anexoFaturas")
    val anexoFaturas: List<Any>,

    @JsonKey("baixaEfetivadas")
    val baixaEfetivadas: List<Any>,

    @JsonKey("baixaOperacionais")
    val baixaOperacionais: List<Any>,

    @JsonKey("calculos")
    val calculos: List<Any>,

    @JsonKey("mensagens")
    val mensagens: List<Any>,

    @JsonKey("notaFiscais")
    val notaFiscais: List<Any>,

    @JsonKey("terceiros")
    val terceiros: List<Any>,

    @JsonKey("sacado")
    val sacado: InformacoesSacadoOuCedenteDDa,

    @JsonKey("cedente")
    val cedente: Cedente
) {
    // Throws ParseException when the start of date does not match yyyy-MM-dd. Any text after the
    // day is ignored. The formatter is lenient, so an out-of-range month or day rolls over into a
    // later date instead of failing. The result is midnight in the default time zone.
    @Throws(ParseException::class)
    fun getDateVencimento(): Date {
        // A new formatter is built on each call because SimpleDateFormat must not be shared across
        // threads. parse(String) throws instead of returning null, so the !! does not fail.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)!!
    }
}
