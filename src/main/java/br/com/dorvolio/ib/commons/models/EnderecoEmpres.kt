/*
 * Holds a company address as eight strings that Gson fills from JSON keys of the same names, and
 * lets it pass through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * the nested Creator rebuilds the object by reading them back by position, so the two lists must
 * change together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnderecoEmpres(
    @SerializedName("uf")
    val uf:String,
    @SerializedName("cidade")
    val cidade:String,
    @SerializedName("estado")
    val estado:String,
    @SerializedName("telefone")
    val telefone:String,
    @SerializedName("complemento")
    val complemento:String,
    @SerializedName("logradouro")
    val logradouro:String,
    @SerializedName("bairro")
    val bairro:String,
    @SerializedName("cep")
    val cep:String
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout: uf first and cep last, the same order as the constructor
     * parameters Creator fills.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        with(out) {

            writeString(uf)
            writeString(cidade)
            writeString(estado)
            writeString(telefone)
            writeString(complemento)
            writeString(logradouro)
            writeString(bairro)
            writeString(cep)
        }
    }

    class Creator : Parcelable.Creator<EnderecoEmpres> {
        override fun createFromParcel(parcel: Parcel): EnderecoEmpres {
            // Each readString()!! throws if a null was written for that field.
            return EnderecoEmpres(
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

        override fun newArray(size: Int): Array<EnderecoEmpres?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnderecoEmpres> = Creator()
    }
}
