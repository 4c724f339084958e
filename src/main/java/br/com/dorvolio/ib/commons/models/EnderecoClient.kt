/*
 * Holds eight address and phone strings that Gson fills from JSON keys of the same names, and
 * passes them between Android components through a Parcel. The strings go into the Parcel without
 * keys, so the Parcel constructor and writeToParcel must use the same field order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnderecoClient(
    @SerializedName("uf")
    val uf: String,
    @SerializedName("cidade")
    val cidade: String,
    @SerializedName("estado")
    val estado: String,
    @SerializedName("telefone")
    val telefone: String,
    @SerializedName("complemento")
    val complemento: String,
    @SerializedName("logradouro")
    val logradouro: String,
    @SerializedName("bairro")
    val bairro: String,
    @SerializedName("cep")
    val cep: String
) : Parcelable {
    /**
     * Reading is by position only: the first string becomes uf and the eighth becomes cep. A null
     * string fails at its !! assertion.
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
     * The order here is uf, cidade, estado, telefone, complemento, logradouro, bairro, cep.
     * EnderecoCliente writes its fields in a different order, so a parcel from one type cannot be
     * read as the other.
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

    /**
     * Android uses CREATOR to rebuild the object from a parcel. newArray only makes an array of
     * nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<EnderecoClient> {
        override fun createFromParcel(parcel: Parcel): EnderecoClient {
            return EnderecoClient(parcel)
        }

        override fun newArray(size: Int): Array<EnderecoClient?> {
            return arrayOfNulls(size)
        }
    }
}
