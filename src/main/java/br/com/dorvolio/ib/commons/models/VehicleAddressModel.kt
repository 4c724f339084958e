/*
 * Holds a vehicle's city and state code and makes them Parcelable. writeToParcel writes city then
 * uf, and Creator reads them in that order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class VehicleAddressModel(val city: String, val uf: String) : Parcelable {
    class Creator : Parcelable.Creator<VehicleAddressModel> {
        override fun createFromParcel(parcel: Parcel): VehicleAddressModel {
            // Throws at the !! if either string in the parcel is null.
            return VehicleAddressModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VehicleAddressModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleAddressModel> = Creator()
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(city)
        out.writeString(uf)
    }
}
