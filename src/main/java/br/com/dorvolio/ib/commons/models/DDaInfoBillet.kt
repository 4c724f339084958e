/*
 * Holds one DDA billet record as Gson reads it from JSON, mapping each Portuguese JSON key to a
 * Kotlin property through @SerializedName. Most fields stay as raw strings, doubles, ints or
 * untyped lists. Only the due date gets extra handling: it is kept as text in an internal property
 * and turned into a Date on demand by getDateVencimento.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Two properties take English names while their JSON keys differ: valueBillet reads "valorTitulo"
 * and date reads "dataVencimento". Renaming a property is safe because Gson matches on the
 * annotation value, but changing the annotation string breaks the mapping.
 */
data class DDaInfoBillet(
    @SerializedName(value = "valorTitulo")
    val valueBillet: Double,

    @SerializedName("dataVencimento")
    internal val date: String,

    @SerializedName("cedenteOrigem")
    val cedenteOrigem: InformacoesSacadoOuCedenteDDa,

    @SerializedName("codigoCarteira")
    val codigoCarteira: String,

    @SerializedName("codigoDesconto01")
    val codigoDesconto01: String,

    @SerializedName("codigoEspecieDoc")
    val codigoEspecieDoc: String,

    @SerializedName("codigoMoedaCnab")
    val codigoMoedaCnab: String,

    @SerializedName("codigoMulta")
    val codigoMulta: String,

    @SerializedName("codigoSituacao")
    val codigoSituacao: String,

    @SerializedName("dataAceite")
    val dataAceite: String,

    @SerializedName("dataDesconto01")
    val dataDesconto01: String,

    @SerializedName("dataDesconto02")
    val dataDesconto02: String,

    @SerializedName("dataDesconto03")
    val dataDesconto03: String,

    @SerializedName("dataEmissao")
    val dataEmissao: String,

    @SerializedName("dataLimitePagamento")
    val dataLimitePagamento: String,

    @SerializedName("dataMora")
    val dataMora: String,

    @SerializedName("dataMulta")
    val dataMulta: String,

    @SerializedName("identificadorNossoNumero")
    val identificadorNossoNumero: String,

    @SerializedName("indentificadorAlteraValor")
    val indentificadorAlteraValor: String,

    @SerializedName("indicadorBloqueio")
    val indicadorBloqueio: String,

    @SerializedName("indicadorPagamentoParcial")
    val indicadorPagamentoParcial: String,

    @SerializedName("indicadorTituloNegociado")
    val indicadorTituloNegociado: String,

    @SerializedName("linhaDigitavel")
    val linhaDigitavel: String,

    @SerializedName("numeroCodigoBarras")
    val numeroCodigoBarras: String,

    @SerializedName("numeroIdentificadorDDA")
    val numeroIdentificadorDDA: String,

    @SerializedName("quantidadePagamentoParcial")
    val quantidadePagamentoParcial: String,

    @SerializedName("seuNumero")
    val seuNumero: String,

    @SerializedName("tipoCalculo")
    val tipoCalculo: String,

    @SerializedName("tipoPagamento")
    val tipoPagamento: String,

    @SerializedName("totalParcela")
    val totalParcela: Int,

    @SerializedName("valorAbatimento")
    val valorAbatimento: Double,

    @SerializedName("valorMaxTitulo")
    val valorMaxTitulo: Double,

    @SerializedName("valorMinimoTitulo")
    val valorMinimoTitulo: Double,

    @SerializedName("valorPercentualDesconto01")
    val valorPercentualDesconto01: Double,

    @SerializedName("valorPercentualDesconto02")
    val valorPercentualDesconto02: Double,

    @SerializedName("valorPercentualDesconto03")
    val valorPercentualDesconto03: Double,

    @SerializedName("valorPercentualMora")
    val valorPercentualMora: Double,

    @SerializedName("valorPercentualMulta")
    val valorPercentualMulta: Double,

    @SerializedName("anexoFaturas")
    val anexoFaturas: List<Any>,

    @SerializedName("baixaEfetivadas")
    val baixaEfetivadas: List<Any>,

    @SerializedName("baixaOperacionais")
    val baixaOperacionais: List<Any>,

    @SerializedName("calculos")
    val calculos: List<Any>,

    @SerializedName("mensagens")
    val mensagens: List<Any>,

    @SerializedName("notaFiscais")
    val notaFiscais: List<Any>,

    @SerializedName("terceiros")
    val terceiros: List<Any>,

    @SerializedName("sacado")
    val sacado: InformacoesSacadoOuCedenteDDa,

    @SerializedName("cedente")
    val cedente: Cedente
) {
    // Declares the checked ParseException so that Java callers must handle it; Kotlin callers are
    // not forced to catch it.
    @Throws(ParseException::class)
    fun getDateVencimento(): Date {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads. Parsing reads from the start of the string and ignores any trailing
        // text after the day. Because the formatter is lenient by default, an out-of-range month
        // such as 13 rolls into the next year. The result is midnight in the default time zone. If
        // the text cannot be parsed, parse throws rather than returning null.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)!!
    }
}
