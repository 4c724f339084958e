package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class RescueReceiptResponse(
    @field:b_2("ativo") val ativo: String,
    @field:b_2("numEstoque") val numEstoque: String,
    @field:b_2("valorBruto") val valorBruto: Double,
    @field:b_2("tipoLiqFinVolta") val tipoLiqFinVolta: String,
    @field:b_2("dataEmissao") val dataEmissao: String,
    @field:b_2("qtdaAplicacao") val qtdaAplicacao: Int,
    @field:b_2("emissor") val emissor: Emisso,
    @field:b_2("codigoSna") val codigoSna: String,
    @field:b_2("enderecoCliente") val enderecoCliente: EnderecoClient,
    @field:b_2("custodia") val custodia: String,
    @field:b_2("valorLiquido") val valorLiquido: Double,
    @field:b_2("irRetido") val irRetido: Double,
    @field:b_2("tipoOperacao") val tipoOperacao: String,
    @field:b_2("dataOperacao") val dataOperacao: String,
    @field:b_2("iofRetido") val iofRetido: Int,
    @field:b_2("puAplicacao") val puAplicacao: Double,
    @field:b_2("telefoneCliente") val telefoneCliente: String,
    @field:b_2("tipoRendimento") val tipoRendimento: String,
    @field:b_2("dataVencimento") val dataVencimento: String,
    @field:b_2("numOperacao") val numOperacao: String,
    @field:b_2("taxaNominal") val taxaNominal: String,
    @field:b_2("enderecoEmpresa") val enderecoEmpresa: EnderecoEmpres,
    @field:b_2("nomeCliente") val nomeCliente: String,
    @field:b_2("indexador") val indexador: String,
    @field:b_2("numeroNota") val numeroNota: String,
    @field:b_2("modalidade") val modalidade: Modalidad
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RescueReceiptResponse> = RescueReceiptResponse.Creator()
    }

    class Creator : Parcelable.Creator<RescueReceiptResponse> {
        override fun createFromParcel(`in`: Parcel): RescueReceiptResponse {
            // Arguments are read in exactly the order writeToParcel writes them. Each named
            // argument sits in its own position, so the positional reads after it still line up.
            // Moving one read or write shifts every later field.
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
                modalidade = Modalidad.CREATOR!!.createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<RescueReceiptResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel layout and must mirror createFromParcel, including
     * which fields use Int or Double.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ativo)
        out.writeString(numEstoque)
        out.writeDouble(valorBruto)
        out.writeString(tipoLiqFinVolta)
        out.writeString(dataEmissao)
        out.writeInt(qtdaAplicacao)
        // Nested objects are written inline with no null marker or class name. createFromParcel
        // therefore reads them straight through their own CREATOR, so they can never be null.
        emissor.writeToParcel(out, flags)
        out.writeString(codigoSna)
        enderecoCliente.writeToParcel(out, flags)
        out.writeString(custodia)
        out.writeDouble(valorLiquido)
        out.writeDouble(irRetido)
        out.writeString(tipoOperacao)
        out.writeString(dataOperacao)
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
        modalidade.writeToParcel(out, flags)
    }
}
