package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class EnderecoClient(
    @b_2("uf")
    val uf: String,
    @b_2("cidade")
    val cidade: String,
    @b_2("estado")
    val estado: String,
    @b_2("telefone")
    val telefone: String,
    @b_2("complemento")
    val complemento: String,
    @b_2("logradouro")
    val logradouro: String,
    @b_2("bairro")
    val bairro: String,
    @b_2("cep")
    val cep: String
) : Parcelable {
    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; a null read throws
     * NullPointerException, so every field must be written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Write order follows the constructor parameters; reordering either side shifts later values
     * into the wrong fields without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uf)
        parcel.writeString(cidade)
        parcel.writeString(estado)
        parcel.writeString(telefone)
        parcel.writeString(complemento)
        parcel.writeString(logradouro)
        parcel.writeString(bairro)
        parcel.writeString(cep)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnderecoClient> {
        override fun createFromParcel(parcel: Parcel): EnderecoClient {
            return EnderecoClient(parcel)
        }

        override fun newArray(size: Int): Array<EnderecoClient?> {
            return arrayOfNulls(size)
        }
    }
}
