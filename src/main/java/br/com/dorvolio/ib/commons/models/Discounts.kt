package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class Discounts(
    @b_2("codigo") val codigo: Int,
    @b_2("data") val data: String,
    @b_2("valorOuPercentual") val valorOuPercentual: Double,
) : Parcelable {
    class Creator : Parcelable.Creator<Discounts> {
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

    /**
     * 0 means the parceled contents hold no file descriptors.
     */
    override fun describeContents() = 0


    /**
     * Fields are written in the order createFromParcel reads them: int, string, double. Any
     * reorder corrupts the values read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(codigo)
            writeString(data)
            writeDouble(valorOuPercentual)
        }
    }
}
