/*
 * Holds one investment position parsed from JSON by Gson, with its four dates converted by
 * IsoDateAdapter, and lets it pass between Android components as a Parcelable. writeToParcel
 * writes every field in one fixed sequence, and Creator.createFromParcel reads them back in
 * exactly that sequence through the constructor's parameter order. Adding, removing or reordering
 * a field on one side without the other shifts later values into the wrong fields or throws. The
 * framework finds Creator through the static CREATOR field.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every non-null String field must hold a value when written, because the Creator reads each one
 * back with !! and throws on null. Only liquidez goes through as nullable.
 */
data class GetTorneMexResponse(
    @SerializedName("codigoCarteira")
    val codigoCarteira: String,
    @SerializedName("dataEmissao")
    @JsonAdapter(IsoDateAdapter::class)
    val dataEmissao: Date,
    @SerializedName("dataLiquidez")
    @JsonAdapter(IsoDateAdapter::class)
    val dataLiquidez: Date,
    @SerializedName("dataProximaJanela")
    @JsonAdapter(IsoDateAdapter::class)
    val dataProximaJanela: Date,
    @SerializedName("dataVencimento")
    @JsonAdapter(IsoDateAdapter::class)
    val dataVencimento: Date,
    @SerializedName("codigoClienteEmissor")
    val codigoClienteEmissor: String,
    @SerializedName("nomeEmissor")
    val nomeEmissor: String,
    @SerializedName("grupoFamilia")
    val grupoFamilia: String,
    @SerializedName("saldoDisponivel")
    val availableBalance: Double,
    @SerializedName("indice")
    val indice: IndexMyInvestment?,
    @SerializedName("modalidade")
    val modalidade: ModalityTorneMex?,
    @SerializedName("numeroEstoque")
    val numeroEstoque: String,
    @SerializedName("numeroEstoqueFilho")
    val numeroEstoqueFilho: String,
    @SerializedName("numeroNota")
    val numeroNota: String,
    @SerializedName("numeroOperacao")
    val numeroOperacao: String,
    @SerializedName("numeroTitulo")
    val numeroTitulo: String,
    @SerializedName("siglaPapel")
    val siglaPapel: String,
    @SerializedName("prazo")
    val prazo: Int,
    @SerializedName("produto")
    val produto: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("taxa")
    val taxa: RateTorneMex?,
    @SerializedName("indexador")
    val indexador: String,
    @SerializedName("valorAplicacao")
    val valorAplicacao: Double,
    @SerializedName("valorAtual")
    val valorAtual: Double,
    @SerializedName("valorBloqueado")
    val valorBloqueado: Double,
    @SerializedName("valorOperacaoOrigem")
    val valorOperacaoOrigem: Double,
    @SerializedName("valorResgate")
    val valorResgate: Double,
    @SerializedName("valorIR")
    val valorIR: Double,
    @SerializedName("liquidez")
    val liquidez: String?
) : Parcelable {

    // For example, a null indice writes just the int 0, and the next bytes are modalidade's flag.
    // The reader consumes that single 0 and moves straight on, so both sides stay aligned.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigoCarteira)
        // Dates go through Java serialization, and the Creator casts each one back with "as Date".
        // These four writes must stay in the same order as the four reads.
        parcel.writeSerializable(dataEmissao)
        parcel.writeSerializable(dataLiquidez)
        parcel.writeSerializable(dataProximaJanela)
        parcel.writeSerializable(dataVencimento)
        parcel.writeString(codigoClienteEmissor)
        parcel.writeString(nomeEmissor)
        parcel.writeString(grupoFamilia)
        // This value comes from the JSON key saldoDisponivel, even though the property has a
        // different name.
        parcel.writeDouble(availableBalance)
        // Nullable parcelables are preceded by a presence flag (0 = null, 1 = present)
        if (indice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This is written inline rather than with writeParcelable, so no class name comes
            // before it. The reader must call parcelableCreator<IndexMyInvestment>() directly.
            indice.writeToParcel(parcel, flags)
        }

        // Same flag-then-inline-body layout as indice, read back with
        // parcelableCreator<ModalityTorneMex>().
        if (modalidade == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            modalidade.writeToParcel(parcel, flags)
        }
        parcel.writeString(numeroEstoque)
        parcel.writeString(numeroEstoqueFilho)
        parcel.writeString(numeroNota)
        parcel.writeString(numeroOperacao)
        parcel.writeString(numeroTitulo)
        parcel.writeString(siglaPapel)
        // prazo is a plain Int, so it needs no presence flag.
        parcel.writeInt(prazo)
        parcel.writeString(produto)
        parcel.writeString(status)
        // This is the third and last flagged nested object. Its body sits between status and
        // indexador in the stream.
        if (taxa == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taxa.writeToParcel(parcel, flags)
        }
        parcel.writeString(indexador)
        parcel.writeDouble(valorAplicacao)
        parcel.writeDouble(valorAtual)
        parcel.writeDouble(valorBloqueado)
        parcel.writeDouble(valorOperacaoOrigem)
        parcel.writeDouble(valorResgate)
        parcel.writeDouble(valorIR)
        // liquidez is written last and read with readString() without !!, so a null value survives
        // the round trip.
        parcel.writeString(liquidez)
    }

    // Returning 0 declares that no file descriptors are carried in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The constructor arguments below are positional, so their order is the wire format. It must
    // match writeToParcel one for one.
    class Creator : Parcelable.Creator<GetTorneMexResponse> {
        override fun createFromParcel(parcel: Parcel): GetTorneMexResponse {
            return GetTorneMexResponse(
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt().let {
                    // Only 0 means null. Any other flag value makes the reader take an
                    // IndexMyInvestment body from the current position.
                    when (it) {
                        0 -> null
                        else -> parcelableCreator<IndexMyInvestment>().createFromParcel(parcel)
                    }
                },
                parcel.readInt().let {
                    // The flag and body are read inside the argument list, so they are consumed
                    // before the numeroEstoque string that follows.
                    when (it) {
                        0 -> null
                        else -> parcelableCreator<ModalityTorneMex>().createFromParcel(parcel)
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let {
                    // The taxa flag is read after status and before indexador, matching where
                    // writeToParcel emits it.
                    when (it) {
                        0 -> null
                        else -> parcelableCreator<RateTorneMex>().createFromParcel(parcel)
                    }
                },
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()
            )
        }

        /**
         * Called by the framework when it unparcels arrays. The slots start as null and are filled
         * one by one.
         */
        override fun newArray(size: Int): Array<GetTorneMexResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetTorneMexResponse> = Creator()
    }
}
