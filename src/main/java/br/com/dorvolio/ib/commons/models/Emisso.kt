/*
 * Pairs a sigla with a nome, read from JSON keys of the same names and passed between Android
 * components as a Parcelable.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Emisso(@field:SerializedName("sigla") val sigla: String, @field:SerializedName("nome") val nome: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Emisso> {
        /**
         * Reads sigla, then nome, the same order writeToParcel writes them. Changing either side
         * alone would swap the two values.
         */
        override fun createFromParcel(parcel: Parcel): Emisso {
            return Emisso(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Emisso?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sigla)
        writeString(nome)
    }
}
