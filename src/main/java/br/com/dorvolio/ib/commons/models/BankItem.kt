/*
 * Pairs a code with an optional name, read from the JSON keys codigo and nome, and parcels both so
 * Android components can pass them around.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BankItem(
    @SerializedName("codigo")
    override val codigo: String,
    @SerializedName("nome")
    override val nome: String?
    ) :
    Parcelable, IBank {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a missing nome survives the round trip through the Parcel.
        dest.writeString(codigo)
        dest.writeString(nome)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BankItem> {
        override fun createFromParcel(source: Parcel): BankItem {
            // Only the code is forced non-null here, and reading in write order keeps codigo first
            // and nome second.
            return BankItem(
                source.readString()!!,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<BankItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankItem> = Creator()
    }
}
