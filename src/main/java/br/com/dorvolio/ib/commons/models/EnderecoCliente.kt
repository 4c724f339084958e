package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class EnderecoCliente(
    @b_2("logradouro")
    val logradouro: String,
    @b_2("complemento")
    val complemento: String,
    @b_2("cidade")
    val cidade: String,
    @b_2("bairro")
    val bairro: String,
    @b_2("estado")
    val estado: String,
    @b_2("uf")
    val uf: String,
    @b_2("cep")
    val cep: String,
    @b_2("telefone")
    val telefone: String
) : Parcelable {
    /**
     * Positional reads must mirror writeToParcel; this order differs from EnderecoClient, so their
     * parcels are not interchangeable despite holding the same fields.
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
     * Order matches the constructor; since all eight are String, a mismatch swaps values silently
     * and no type check catches it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logradouro)
        parcel.writeString(complemento)
        parcel.writeString(cidade)
        parcel.writeString(bairro)
        parcel.writeString(estado)
        parcel.writeString(uf)
        parcel.writeString(cep)
        parcel.writeString(telefone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnderecoCliente> {
        override fun createFromParcel(parcel: Parcel): EnderecoCliente {
            return EnderecoCliente(parcel)
        }

        override fun newArray(size: Int): Array<EnderecoCliente?> {
            return arrayOfNulls(size)
        }
    }
}
