/*
 * Holds a postal code address request that Gson serializes under the annotated JSON keys, and
 * passes it between Android components as a Parcel. Seven strings are written and read in the same
 * order, from cep through uf. The var fields nome, numero, complemento and bairro can be changed
 * after construction, while the others stay fixed.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostalCodeRequest(
    @SerializedName("cep") val cep: String,
    @SerializedName("nome") var nome: String,
    @SerializedName("numero") var numero: String,
    @SerializedName("complemento") var complemento: String,
    @SerializedName("bairro") var bairro: String,
    @SerializedName("cidade") val cidade: String,
    @SerializedName("uf") val uf: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cep)
        out.writeString(nome)
        out.writeString(numero)
        out.writeString(complemento)
        out.writeString(bairro)
        out.writeString(cidade)
        out.writeString(uf)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PostalCodeRequest> {
        override fun createFromParcel(parcel: Parcel): PostalCodeRequest {
            // Reads the seven strings in the order writeToParcel wrote them. All of them share one
            // type, so reordering either side would swap values without any error.
            return PostalCodeRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PostalCodeRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostalCodeRequest> = Creator()
    }

}
