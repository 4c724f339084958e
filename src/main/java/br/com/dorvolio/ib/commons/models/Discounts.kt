/*
 * Holds codigo, data as a string and valorOuPercentual as a double, and makes them Parcelable so
 * they can pass between Android components. The parcel layout is int, string, double, in that
 * order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Discounts(
    @SerializedName("codigo") val codigo: Int,
    @SerializedName("data") val data: String,
    @SerializedName("valorOuPercentual") val valorOuPercentual: Double,
) : Parcelable {
    class Creator : Parcelable.Creator<Discounts> {
        /**
         * Reads must mirror writeToParcel exactly; reading the double before the string, for
         * example, would misread the bytes.
         */
        override fun createFromParcel(parcel: Parcel) =
            Discounts(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
            )

        override fun newArray(size: Int) =
            arrayOfNulls<Discounts?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Discounts> = Creator()
    }

    override fun describeContents() = 0


    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(codigo)
            writeString(data)
            writeDouble(valorOuPercentual)
        }
    }
}
