/*
 * Pairs a question code with an answer code, mapped by Gson from pergunta and resposta. It is
 * passed between components as a Parcel: writeToParcel writes the double and then the string, and
 * Creator reads them back in that same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PerfilConservador(
    @SerializedName("pergunta")
    val codPergunta: Double,
    @SerializedName("resposta")
    val codResposta: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeDouble(codPergunta)
            writeString(codResposta)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PerfilConservador> {
        override fun createFromParcel(parcel: Parcel): PerfilConservador {
            // Arguments are positional, so the read order must match writeToParcel. readString()!!
            // throws if a null answer was written.
            return PerfilConservador(
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PerfilConservador?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PerfilConservador> = Creator()
    }
}
