/*
 * Holds a company address as eight strings that Gson maps from JSON keys, and makes it Parcelable
 * so it can be passed between Android components. writeToParcel writes the fields in a fixed
 * order, and Creator reads them back in that same order straight into the constructor, so the two
 * must stay aligned.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnderecoEmpresa(
    @SerializedName("logradouro")
    val logradouro:String,
    @SerializedName("complemento")
    val complemento:String,
    @SerializedName("cidade")
    val cidade:String,
    @SerializedName("bairro")
    val bairro:String,
    @SerializedName("estado")
    val estado:String,
    @SerializedName("uf")
    val uf:String,
    @SerializedName("cep")
    val cep:String,
    @SerializedName("telefone")
    val telefone:String

):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout starts with logradouro and ends with telefone, which matches the
     * constructor parameter order used by createFromParcel.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        with(out) {

            writeString(logradouro)
            writeString(complemento)
            writeString(cidade)
            writeString(bairro)
            writeString(estado)
            writeString(uf)
            writeString(cep)
            writeString(telefone)
        }
    }

    class Creator : Parcelable.Creator<EnderecoEmpresa> {
        override fun createFromParcel(parcel: Parcel): EnderecoEmpresa {
            // Strings are read by position, and any null read makes the !! throw.
            return EnderecoEmpresa(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EnderecoEmpresa?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnderecoEmpresa> = Creator()
    }
}
