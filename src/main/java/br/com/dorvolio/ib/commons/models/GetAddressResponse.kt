/*
 * Carries an address lookup result that Gson fills from the JSON keys in the annotations and that
 * Android can pass between components as a Parcelable. writeToParcel flattens the eight strings in
 * declaration order, and Creator reads them back by position, so both sequences must change
 * together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAddressResponse(
    @SerializedName("cep") val cep: String,
    @SerializedName("tipo") val tipo: String,
    @SerializedName("logradouro") val logradouro: String,
    @SerializedName("nome") val nome: String = "",
    @SerializedName("bairro") val bairro: String,
    @SerializedName("cidade") val cidade: String,
    @SerializedName("uf") val uf: String,
    @SerializedName("codigoMunicipio") val codigoMunicipio: String
): Parcelable
{
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cep)
        out.writeString(tipo)
        out.writeString(logradouro)
        out.writeString(nome)
        out.writeString(bairro)
        out.writeString(cidade)
        out.writeString(uf)
        out.writeString(codigoMunicipio)
    }

    class Creator : Parcelable.Creator<GetAddressResponse> {
        override fun createFromParcel(parcel: Parcel): GetAddressResponse {
            with(parcel) {
                // All eight values are passed by position, so the empty default for nome is never
                // used here, and a null read at any position throws through !!.
                return GetAddressResponse(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<GetAddressResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAddressResponse> = Creator()
    }
}
