/*
 * Vehicle data that can be passed between Android components as a Parcelable. writeToParcel writes
 * the eight strings in one fixed order, and Creator reads them back in that same order. The static
 * CREATOR field exposes that Creator to the Android framework.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class VehicleModel(
    val plaque: String,
    val renavam: String,
    val chassi: String,
    val brandModel: String,
    val modelYear: String,
    val yearOfManufacture: String,
    val color: String,
    var uf: String
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel, or the values end up in
     * the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(plaque)
        out.writeString(renavam)
        out.writeString(chassi)
        out.writeString(brandModel)
        out.writeString(modelYear)
        out.writeString(yearOfManufacture)
        out.writeString(color)
        out.writeString(uf)
    }

    override fun describeContents() =
        0

    class Creator : Parcelable.Creator<VehicleModel> {

        /**
         * Reads eight strings in constructor order; a null string throws because of the !!
         * operator.
         */
        override fun createFromParcel(parcel: Parcel) =
            VehicleModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) =
            arrayOfNulls<VehicleModel>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VehicleModel> = Creator()
    }
}
