/*
 * Maps a trading note received as JSON onto a Kotlin data class and lets it cross Android
 * component boundaries as a Parcelable. Gson fills each property from the JSON key in its
 * SerializedName, and the three dates go through IsoDateAdapter. writeToParcel flattens the fields
 * into a Parcel in a fixed order, and CREATOR.createFromParcel rebuilds the object by reading them
 * back in that same order. The nested address, modalidade and emissor objects are written and read
 * inline by their own parcel code.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

data class TradingNoteResponse(
    @SerializedName("numOperacao") val numOperacao: String,
    @SerializedName("numEstoque") val numEstoque: String,
    @SerializedName("dataEmissao")
    @JsonAdapter(IsoDateAdapter::class)
    val dataEmissao: Date,
    @SerializedName("dataOperacao")
    @JsonAdapter(IsoDateAdapter::class)
    val dataOperacao: Date,
    @SerializedName("dataVencimento")
    @JsonAdapter(IsoDateAdapter::class)
    val dataVencimento: Date,
    @SerializedName("ativo")
    val ativo: String,
    @SerializedName("nomeCliente")
    val nomeCliente: String,
    @SerializedName("numeroNota")
    val numeroNota: String,
    @SerializedName("tipoRendimento")
    val tipoRendimento: String,
    @SerializedName("puAplicacao")
    val puAplicacao: Double,
    @SerializedName("qtdaAplicacao")
    val qtdaAplicacao: Double,
    @SerializedName("tipoLiqFinVolta")
    val tipoLiqFinVolta: String,
    @SerializedName("telefoneCliente")
    val telefoneCliente: String,
    @SerializedName("custodia")
    val custodia: String,
    @SerializedName("irRetido")
    val irRetido: Double,
    @SerializedName("iofRetido")
    val iofRetido: Double,
    @SerializedName("valorBruto")
    val valorBruto: Double,
    @SerializedName("valorLiquido")
    val valorLiquido: Double,
    @SerializedName("valorNoVencimento")
    val valorNoVencimento: Double,
    @SerializedName("indexador")
    val indexador: String,
    @SerializedName("tipoOperacao")
    val tipoOperacao: String,
    @SerializedName("taxaNominal")
    val taxaNominal: String,
    @SerializedName("enderecoCliente")
    val enderecoCliente: EnderecoCliente,
    @SerializedName("enderecoEmpresa")
    val enderecoEmpresa: EnderecoEmpresa,
    @SerializedName("modalidade")
    val modalidade: Modalidade,
    @SerializedName("emissor")
    val emissor: Emissor,

    @SerializedName("prazoLiquidez")
    val liquidez: String?
): Parcelable {
    // Parcel data carries no field names, so this write order must match the argument order in
    // createFromParcel exactly. Adding or moving a property means editing both places in the same
    // position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(numOperacao)
        out.writeString(numEstoque)
        // Dates are written as Serializable objects, and the reader casts each one back with "as
        // Date".
        out.writeSerializable(dataEmissao)
        out.writeSerializable(dataOperacao)
        out.writeSerializable(dataVencimento)
        out.writeString(ativo)
        out.writeString(nomeCliente)
        out.writeString(numeroNota)
        out.writeString(tipoRendimento)
        out.writeDouble(puAplicacao)
        out.writeDouble(qtdaAplicacao)
        out.writeString(tipoLiqFinVolta)
        out.writeString(telefoneCliente)
        out.writeString(custodia)
        // These five doubles go out back to back. Because every slot holds the same type, swapping
        // two of them here but not in the reader would not fail. It would just put, say, irRetido
        // into iofRetido.
        out.writeDouble(irRetido)
        out.writeDouble(iofRetido)
        out.writeDouble(valorBruto)
        out.writeDouble(valorLiquido)
        out.writeDouble(valorNoVencimento)
        out.writeString(indexador)
        out.writeString(tipoOperacao)
        out.writeString(taxaNominal)
        // Each nested object writes its fields straight into this parcel with no null marker
        // before it. The matching CREATORs below must read exactly what these calls wrote, or
        // every later field shifts.
        enderecoCliente.writeToParcel(out,flags)
        enderecoEmpresa.writeToParcel(out,flags)
        modalidade.writeToParcel(out,flags)
        emissor.writeToParcel(out,flags)
        // liquidez is the only nullable property. It is written and read without !!, so a null
        // value comes back as null.
        out.writeString(liquidez)
    }

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TradingNoteResponse> {
        /**
         * Reads follow the writeToParcel order one slot at a time. Each !! throws if a string that
         * must not be null comes back null.
         */
        override fun createFromParcel(parcel: Parcel): TradingNoteResponse {
            return TradingNoteResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                EnderecoCliente.CREATOR.createFromParcel(parcel),
                EnderecoEmpresa.CREATOR.createFromParcel(parcel),
                parcelableCreator<Modalidade>().createFromParcel(parcel),
                Emissor.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        /**
         * Returns an empty array of the requested size. The Parcel framework fills the slots when
         * it reads a parcelled array of notes.
         */
        override fun newArray(size: Int): Array<TradingNoteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
