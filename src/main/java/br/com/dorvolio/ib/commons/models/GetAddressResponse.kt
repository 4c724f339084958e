package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class GetAddressResponse(
    @b_2("cep") val cep: String,
    @b_2("tipo") val tipo: String,
    @b_2("logradouro") val logradouro: String,
    @b_2("nome") val nome: String = "",
    @b_2("bairro") val bairro: String,
    @b_2("cidade") val cidade: String,
    @b_2("uf") val uf: String,
    @b_2("codigoMunicipio") val codigoMunicipio: String
): Parcelable
{
    override fun describeContents() = 0
    // Fields are written in constructor order, and createFromParcel reads them back by position.
    // Reordering either side silently swaps values.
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
        /**
         * Each of the eight reads must return non-null, or the !! throws here.
         */
        override fun createFromParcel(parcel: Parcel): GetAddressResponse {
            with(parcel) {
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
