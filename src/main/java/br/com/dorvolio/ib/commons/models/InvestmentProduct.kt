/*
 * Models an investment product parsed by Gson from JSON keys and carried between Android
 * components as a Parcelable. Two computed properties turn the first rate entry into a label:
 * formatted gives an annual rate or a CDI percentage, and taxes picks formatted for names
 * containing "CDB PRE" and profitabilityText() otherwise. writeToParcel and
 * Creator.createFromParcel form one hand-written pair whose field order must stay identical.
 * CREATOR exposes that Creator to the platform.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.ArrayList

data class InvestmentProduct(

        @SerializedName("exigeLastro")
        val exigeLastro: Boolean,

        @SerializedName("grupoFamilia")
        val grupoFamilia: String,

        @SerializedName("siglaSistema")
        val siglaSistema: String,

        @SerializedName("prazo")
        val prazo: Int,

        @SerializedName("taxas")
        val taxas: List<TaxasItem>,

        @SerializedName("siglaModalidade")
        val siglaModalidade: String,

        @SerializedName("horaFim")
        val horaFim: String,

        @SerializedName("indicadorFluxoPagamentos")
        val indicadorFluxoPagamentos: Boolean,

        @SerializedName("saldoRemanescente")
        val saldoRemanescente: BigDecimal,

        @SerializedName("prazoLiquidez")
        val prazoLiquidez: Int,

        @SerializedName("indicadorLigada")
        val indicadorLigada: Boolean,

        @SerializedName("taxaDIFuturo")
        val taxaDIFuturo: BigDecimal,

        @SerializedName("publico")
        val publico: String,

        @SerializedName("indicadorPermiteAgendar")
        val indicadorPermiteAgendar: Boolean,

        @SerializedName("indicadorPosComTaxa")
        val indicadorPosComTaxa: Boolean,

        @SerializedName("indicadorPermiteValorAcimaMax")
        val indicadorPermiteValorAcimaMax: Boolean,

        @SerializedName("nome")
        val nome: String,

        @SerializedName("codigoCesta")
        val codigoCesta: String,

        @SerializedName("horaInicio")
        val horaInicio: String,

        @SerializedName("indicadorBloqueio")
        val indicadorBloqueio: Boolean,

        @SerializedName("valorMaximo")
        val valorMaximo: BigDecimal,

        @SerializedName("dataVigencia")
        val dataVigencia: String,

        @SerializedName("tipoTransacao")
        val tipoTransacao: String,

        @SerializedName("percentualIndiceMaximo")
        val percentualIndiceMaximo: Int,

        @SerializedName("codigoCliente")
        val codigoCliente: String,

        @SerializedName("liquidez")
        val liquidez: String,

        @SerializedName("indicadorAtivo")
        val indicadorAtivo: Boolean,

        @SerializedName("valorMinimo")
        val valorMinimo: BigDecimal,

        @SerializedName("taxaMaxima")
        val taxaMaxima: BigDecimal,

        @SerializedName("exigeConfirmacaoConservador")
        val exigeConfirmacaoConservador: Boolean,

        var valorInvestimento: BigDecimal? = null

) : Parcelable {

    // Only the first TaxasItem is used. For example, a taxa of 12.5 gives "12.50% a.a", while a
    // taxa of 0 with percentualIndice 110 gives "110.00% do CDI".
    val formatted: String get() {
        // No caso em que o taxa anual esteja zerada e o percentual do CDI possua algum valor, mostrar o percentual do CDI.
        // Se ambos estiverem zerados, mostrar o percentual do CDI zerado
        val anualRate = taxas.firstOrNull()?.taxa ?: BigDecimal(0)
        // compareTo is used so that zero counts as zero whatever its scale. A negative rate also
        // falls through to the CDI branch. An empty taxas list yields "0.00% do CDI".
        return when {
            // String.format uses the default locale, so the decimal separator follows the device;
            // under a Brazilian locale it prints "12,50% a.a".
            anualRate.compareTo(BigDecimal(0)) > 0                                                      -> "${String.format("%.2f", taxas.firstOrNull()?.taxa)}% a.a"
            else                                                                                                   -> "${String.format("%.2f", taxas.firstOrNull()?.percentualIndice ?: BigDecimal(0))}% do CDI"

        }
    }

    // The match is case-sensitive and anywhere in nome, so "CDB PREFIXADO" also takes the
    // formatted path.
    val taxes: String get() = when {
        nome.contains("CDB PRE") -> formatted
        else -> profitabilityText()
    }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents() = 0

    // Booleans are stored as ints 1/0. Every write here must match, in the same position, a read
    // in Creator.createFromParcel; inserting or moving a field in only one of them shifts every
    // later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (exigeLastro) 1 else 0)
        out.writeString(grupoFamilia)
        out.writeString(siglaSistema)
        out.writeInt(prazo)
        // The size is written first so the reader knows how many TaxasItem records follow before
        // siglaModalidade.
        out.writeInt(taxas.size)
        taxas.forEach { it.writeToParcel(out, flags) }
        out.writeString(siglaModalidade)
        out.writeString(horaFim)
        out.writeInt(if (indicadorFluxoPagamentos) 1 else 0)
        // BigDecimal values go through Java serialization and come back by a cast to BigDecimal.
        out.writeSerializable(saldoRemanescente)
        out.writeInt(prazoLiquidez)
        out.writeInt(if (indicadorLigada) 1 else 0)
        out.writeSerializable(taxaDIFuturo)
        out.writeString(publico)
        out.writeInt(if (indicadorPermiteAgendar) 1 else 0)
        out.writeInt(if (indicadorPosComTaxa) 1 else 0)
        out.writeInt(if (indicadorPermiteValorAcimaMax) 1 else 0)
        out.writeString(nome)
        out.writeString(codigoCesta)
        out.writeString(horaInicio)
        out.writeInt(if (indicadorBloqueio) 1 else 0)
        out.writeSerializable(valorMaximo)
        out.writeString(dataVigencia)
        out.writeString(tipoTransacao)
        out.writeInt(percentualIndiceMaximo)
        out.writeString(codigoCliente)
        out.writeString(liquidez)
        out.writeInt(if (indicadorAtivo) 1 else 0)
        out.writeSerializable(valorMinimo)
        out.writeSerializable(taxaMaxima)
        out.writeInt(if (exigeConfirmacaoConservador) 1 else 0)
        // This is the only nullable field. A null here round-trips as null because the reader
        // casts to BigDecimal?.
        out.writeSerializable(valorInvestimento)
    }

    // Rebuilds an InvestmentProduct from the field sequence produced by writeToParcel.
    class Creator : Parcelable.Creator<InvestmentProduct> {

        override fun newArray(size: Int): Array<InvestmentProduct?> = arrayOfNulls(size)

        /**
         * Arguments are read positionally in constructor order. Each readString()!! throws if a
         * null string was read. The taxas list is built by reading the count and then decoding
         * that many items with TaxasItem's generated parcelable creator.
         */
        override fun createFromParcel(parcel: Parcel): InvestmentProduct = InvestmentProduct(
                parcel.readInt() != 0, // exigeLastro: Boolean,
                parcel.readString()!!, // grupoFamilia: String,
                parcel.readString()!!, // siglaSistema: String,
                parcel.readInt(), // prazo: Int,
                parcel.readInt().let { size -> ArrayList<TaxasItem>(size).apply { repeat(size) { add(parcelableCreator<TaxasItem>().createFromParcel(parcel)) } } }, // taxas: List<TaxasItem>,
                parcel.readString()!!, // siglaModalidade: String,
                parcel.readString()!!, // horaFim: String,
                parcel.readInt() != 0, // indicadorFluxoPagamentos: Boolean
                parcel.readSerializable() as BigDecimal, // saldoRemanescente: BigDecimal,
                parcel.readInt(), // prazoLiquidez: Int,
                parcel.readInt() != 0, // indicadorLigada: Boolean,
                parcel.readSerializable() as BigDecimal, // taxaDIFuturo: BigDecimal,
                parcel.readString()!!, // publico: String,
                parcel.readInt() != 0, // indicadorPermiteAgendar: Boolean,
                parcel.readInt() != 0, // indicadorPosComTaxa: Boolean,
                parcel.readInt() != 0, // indicadorPermiteValorAcimaMax: Boolean,
                parcel.readString()!!, // nome: String,
                parcel.readString()!!, // codigoCesta: String,
                parcel.readString()!!, // horaInicio: String,
                parcel.readInt() != 0, // indicadorBloqueio: Boolean,
                parcel.readSerializable() as BigDecimal, // valorMaximo: BigDecimal,
                parcel.readString()!!, // dataVigencia: String,
                parcel.readString()!!, // tipoTransacao: String,
                parcel.readInt(), // percentualIndiceMaximo: Int,
                parcel.readString()!!, // codigoCliente: String,
                parcel.readString()!!, // liquidez: String,
                parcel.readInt() != 0, // indicadorAtivo: Boolean,
                parcel.readSerializable() as BigDecimal, // valorMinimo: BigDecimal,
                parcel.readSerializable() as BigDecimal, // taxaMaxima: BigDecimal,
                parcel.readInt() != 0, // exigeConfirmacaoConservador: Boolean
                parcel.readSerializable() as BigDecimal? // valorInvestimento: BigDecimal?
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvestmentProduct> = Creator()
    }
}
