/*
 * Holds the same sigla and nome pair as Emisso, but sigla is a var and can be reassigned after
 * construction. Because the data class equals and hashCode use sigla, reassigning it changes
 * equality.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Emissor(
    @field:SerializedName("sigla") var sigla: String,
    @field:SerializedName("nome") val nome: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Emissor> {

        override fun createFromParcel(parcel: Parcel): Emissor {
            return Emissor(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Emissor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * This write order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sigla)
        writeString(nome)
    }
}
