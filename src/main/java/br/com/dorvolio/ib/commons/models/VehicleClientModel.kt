/*
 * Holds a client's name, document, proprietor and address and moves them through an Android
 * Parcel, where writeToParcel and Creator must use the same field order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class VehicleClientModel(
    val name: String,
    val document: String,
    val proprietor: String,
    val address: VehicleAddressModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(name)
        out.writeString(document)
        out.writeString(proprietor)
        // The address is written into the same parcel after the three strings, and
        // createFromParcel reads it in that position.
        address.writeToParcel(out, i)
    }

    companion object {

        /**
         * JvmField makes CREATOR a static field, which is how Android finds the creator for a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleClientModel> = Creator()
    }

    class Creator : Parcelable.Creator<VehicleClientModel> {
        override fun createFromParcel(parcel: Parcel): VehicleClientModel {
            // The non-null assertions throw if any string read from the parcel is null.
            return VehicleClientModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                VehicleAddressModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VehicleClientModel?> {
            return arrayOfNulls(size)
        }
    }
}
