/*
 * Holds eight address and phone strings that Gson fills from JSON keys of the same names, and
 * passes them between Android components through a Parcel. The strings go into the Parcel without
 * keys, so the constructor and writeToParcel must keep the same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnderecoCliente(
    @SerializedName("logradouro")
    val logradouro: String,
    @SerializedName("complemento")
    val complemento: String,
    @SerializedName("cidade")
    val cidade: String,
    @SerializedName("bairro")
    val bairro: String,
    @SerializedName("estado")
    val estado: String,
    @SerializedName("uf")
    val uf: String,
    @SerializedName("cep")
    val cep: String,
    @SerializedName("telefone")
    val telefone: String
) : Parcelable {
    /**
     * The strings are read by position: the first becomes logradouro and the last becomes
     * telefone. A null string fails at its !! assertion.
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
     * Swapping two writes here, such as cep and telefone, would swap those fields after reading
     * without any error. The reads in the constructor must follow this order.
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

    /**
     * Android uses CREATOR to rebuild the object from a parcel, and newArray returns only null
     * slots.
     */
    companion object CREATOR : Parcelable.Creator<EnderecoCliente> {
        override fun createFromParcel(parcel: Parcel): EnderecoCliente {
            return EnderecoCliente(parcel)
        }

        override fun newArray(size: Int): Array<EnderecoCliente?> {
            return arrayOfNulls(size)
        }
    }
}
