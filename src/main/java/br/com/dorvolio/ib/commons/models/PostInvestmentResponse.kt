/*
 * Holds an investment response that Gson fills under Portuguese keys, with both dates read through
 * IsoDateAdapter, plus client-side fields that have defaults and can be reassigned. A second
 * constructor builds the same shape from a RescueReceiptResponse, leaving the three numbers and
 * other server-only fields null. Parcelable support writes every property in declaration order,
 * and CREATOR reads them back in exactly that order, so any added, removed or reordered field must
 * change both methods together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import app.form.parseDate
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

data class PostInvestmentResponse(
        @field:SerializedName("numeroAgendamento") val numeroAgendamento: Long?,
        @field:SerializedName("numeroNota") val numeroNota: Long?,
        @field:SerializedName("numeroOperacao") val numeroOperacao: Long?,
        @field:SerializedName("dataEmissao")
        @field:JsonAdapter(IsoDateAdapter::class) val dataEmissao: Date?,
        @field:SerializedName("dataVencimento")
        @field:JsonAdapter(IsoDateAdapter::class) val dataVencimento: Date?,
        @field:SerializedName("prazo") val prazo: Int?,
        @field:SerializedName("indexador") val indexador: String?,
        @field:SerializedName("valor") val valor: BigDecimal?,
        @field:SerializedName("message") val message: String?,
        @field:SerializedName("liquidez") val liquidez: String?,
        var valorInvestimento: BigDecimal = 0.toBigDecimal(),
        var nome: String = "",
        var nomeCliente: String?,
        var iof: Double = 0.0,
        var ir: Double = 0.0,
        var valorLiquido: Double = 0.0) : Parcelable {

    /**
     * Maps the receipt: dataOperacao goes through parseDate into dataEmissao, valorBruto passes
     * through its string form into a BigDecimal, and retained IOF and IR become iof and ir, with
     * nome set to a fixed label.
     */
    constructor(recibo: RescueReceiptResponse) : this(null, null, null, recibo.dataOperacao.parseDate(), null, null, recibo.indexador, BigDecimal(recibo.valorBruto.toString()), null, null,
            nome = "Dados do destino",
            nomeCliente = recibo.nomeCliente,
            iof = recibo.iofRetido.toDouble(),
            ir = recibo.irRetido,
            valorLiquido = recibo.valorLiquido)


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is written as a 0/1 presence flag, followed by its value only when
        // present; a null numeroNota writes just 0, and CREATOR then reads no long for it.
        parcel.writeInt(if (numeroAgendamento == null) 0 else 1)
        numeroAgendamento?.let { parcel.writeLong(it) }
        parcel.writeInt(if (numeroNota == null) 0 else 1)
        numeroNota?.let { parcel.writeLong(it) }
        parcel.writeInt(if (numeroOperacao == null) 0 else 1)
        numeroOperacao?.let { parcel.writeLong(it) }
        // writeSerializable also accepts null, so the dates and valor need no separate flag.
        parcel.writeSerializable(dataEmissao)
        parcel.writeSerializable(dataVencimento)
        parcel.writeInt(if (prazo == null) 0 else 1)
        prazo?.let { parcel.writeInt(it) }
        parcel.writeString(indexador)
        parcel.writeSerializable(valor)
        parcel.writeString(message)
        parcel.writeString(liquidez)
        // valorInvestimento and nome cannot be null, which is what lets CREATOR cast and use !! on
        // them when reading back.
        parcel.writeSerializable(valorInvestimento)
        parcel.writeString(nome)
        parcel.writeString(nomeCliente)
        parcel.writeDouble(iof)
        parcel.writeDouble(ir)
        parcel.writeDouble(valorLiquido)
    }


    companion object CREATOR : Parcelable.Creator<PostInvestmentResponse> {
        /**
         * The first ten reads fill the positional parameters and the last six fill the client-side
         * fields, matching the write order one for one.
         */
        override fun createFromParcel(parcel: Parcel) = PostInvestmentResponse(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble())

        override fun newArray(size: Int) = arrayOfNulls<PostInvestmentResponse>(size)
    }
}
