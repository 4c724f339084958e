/*
 * Holds a typed message that Gson reads from tipo and mensagem. It travels between components as a
 * Parcel carrying the type string followed by the message string, and Creator rebuilds it by
 * reading both in that order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TorvovanValidation(
    @SerializedName("tipo")
    val type: String,
    @SerializedName("mensagem")
    val message: String
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(type)
            writeString(message)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<TorvovanValidation> {
        override fun createFromParcel(parcel: Parcel): TorvovanValidation {
            // The first string read becomes type and the second becomes message. Changing only one
            // side's order would silently swap the two values.
            return TorvovanValidation(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TorvovanValidation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TorvovanValidation> = Creator()
    }
}
