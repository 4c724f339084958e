/*
 * Holds the fields of a receipt response that Gson fills from the JSON keys named in each
 * SerializedName, and lets it move between Android components as a Parcelable. writeToParcel
 * writes the string and number fields in declaration order and hands the four nested objects to
 * their own writeToParcel. Creator.createFromParcel reads the same sequence back, so both methods
 * must list the fields in the same order with matching types.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RescueReceiptResponse(
    @field:SerializedName("ativo") val ativo: String,
    @field:SerializedName("numEstoque") val numEstoque: String,
    @field:SerializedName("valorBruto") val valorBruto: Double,
    @field:SerializedName("tipoLiqFinVolta") val tipoLiqFinVolta: String,
    @field:SerializedName("dataEmissao") val dataEmissao: String,
    @field:SerializedName("qtdaAplicacao") val qtdaAplicacao: Int,
    @field:SerializedName("emissor") val emissor: Emisso,
    @field:SerializedName("codigoSna") val codigoSna: String,
    @field:SerializedName("enderecoCliente") val enderecoCliente: EnderecoClient,
    @field:SerializedName("custodia") val custodia: String,
    @field:SerializedName("valorLiquido") val valorLiquido: Double,
    @field:SerializedName("irRetido") val irRetido: Double,
    @field:SerializedName("tipoOperacao") val tipoOperacao: String,
    @field:SerializedName("dataOperacao") val dataOperacao: String,
    @field:SerializedName("iofRetido") val iofRetido: Int,
    @field:SerializedName("puAplicacao") val puAplicacao: Double,
    @field:SerializedName("telefoneCliente") val telefoneCliente: String,
    @field:SerializedName("tipoRendimento") val tipoRendimento: String,
    @field:SerializedName("dataVencimento") val dataVencimento: String,
    @field:SerializedName("numOperacao") val numOperacao: String,
    @field:SerializedName("taxaNominal") val taxaNominal: String,
    @field:SerializedName("enderecoEmpresa") val enderecoEmpresa: EnderecoEmpres,
    @field:SerializedName("nomeCliente") val nomeCliente: String,
    @field:SerializedName("indexador") val indexador: String,
    @field:SerializedName("numeroNota") val numeroNota: String,
    @field:SerializedName("modalidade") val modalidade: Modalidad
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RescueReceiptResponse> = RescueReceiptResponse.Creator()
    }

    class Creator : Parcelable.Creator<RescueReceiptResponse> {
        override fun createFromParcel(`in`: Parcel): RescueReceiptResponse {
            // Arguments follow declaration order, and the named ones sit at their own positions,
            // so positional arguments may follow them. Each readString()!! throws if that slot
            // holds null, which writeToParcel never writes because every String property is
            // non-nullable.
            return RescueReceiptResponse(
                `in`.readString()!!, `in`.readString()!!, `in`.readDouble(),
                `in`.readString()!!, `in`.readString()!!, `in`.readInt(),
                emissor = Emisso.CREATOR!!.createFromParcel(`in`),
                `in`.readString()!!, enderecoCliente = EnderecoClient.CREATOR!!.createFromParcel(`in`),
                `in`.readString()!!, `in`.readDouble(), `in`.readDouble(), `in`.readString()!!,
                `in`.readString()!!, `in`.readInt(), `in`.readDouble(), `in`.readString()!!,
                `in`.readString()!!, `in`.readString()!!, `in`.readString()!!,
                `in`.readString()!!,
                enderecoEmpresa = EnderecoEmpres.CREATOR!!.createFromParcel(`in`),
                `in`.readString()!!, `in`.readString()!!, `in`.readString()!!,
                modalidade = parcelableCreator<Modalidad>()!!.createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<RescueReceiptResponse?> {
            // Android uses this when it rebuilds arrays of this type, and every slot starts as
            // null.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 says the written data holds no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ativo)
        out.writeString(numEstoque)
        out.writeDouble(valorBruto)
        out.writeString(tipoLiqFinVolta)
        out.writeString(dataEmissao)
        out.writeInt(qtdaAplicacao)
        // Nested objects are written inline with their own writeToParcel rather than
        // writeParcelable, so no class name comes before them. createFromParcel therefore calls
        // each type's creator directly at this same point.
        emissor.writeToParcel(out, flags)
        out.writeString(codigoSna)
        enderecoCliente.writeToParcel(out, flags)
        out.writeString(custodia)
        out.writeDouble(valorLiquido)
        out.writeDouble(irRetido)
        out.writeString(tipoOperacao)
        out.writeString(dataOperacao)
        // iofRetido is an Int, so it is paired with readInt at the same position; a type mismatch
        // would shift every later read.
        out.writeInt(iofRetido)
        out.writeDouble(puAplicacao)
        out.writeString(telefoneCliente)
        out.writeString(tipoRendimento)
        out.writeString(dataVencimento)
        out.writeString(numOperacao)
        out.writeString(taxaNominal)
        enderecoEmpresa.writeToParcel(out, flags)
        out.writeString(nomeCliente)
        out.writeString(indexador)
        out.writeString(numeroNota)
        // Written last, to match the final argument that createFromParcel reads.
        modalidade.writeToParcel(out, flags)
    }
}
