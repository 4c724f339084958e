/*
 * Pairs a question code with an answer code, mapped by Gson from codPergunta and codResposta. It
 * implements Parcelable, writing both strings so the pair can be passed between Android
 * components.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListaRepostaItem(
    @SerializedName("codPergunta")
    val codPergunta:String,
    @SerializedName("codResposta")
    val codResposta:String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codPergunta)
        parcel.writeString(codResposta)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ListaRepostaItem> {
        /**
         * Reads the strings in the same order writeToParcel wrote them; a null read makes the !!
         * throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ListaRepostaItem {
            return ListaRepostaItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ListaRepostaItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListaRepostaItem> = Creator()
    }
}
