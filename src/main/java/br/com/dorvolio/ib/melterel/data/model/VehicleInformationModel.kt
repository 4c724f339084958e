/*
 * Carries one vehicle's id, nickname, plaque, renavam and uf as a Parcelable, so it can travel in
 * bundles and navigation arguments.
 */
package br.com.dorvolio.ib.melterel.data.model

import android.os.Parcel
import android.os.Parcelable

data class VehicleInformationModel(
        val id: Long,
        val nickname: String,
        val plaque: String,
        val renavam: String,
        val uf: String
    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the read order in createFromParcel, because a parcel is read
     * back by position and not by name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(nickname)
        out.writeString(plaque)
        out.writeString(renavam)
        out.writeString(uf)
    }

    companion object CREATOR : Parcelable.Creator<VehicleInformationModel> {
        override fun createFromParcel(parcel: Parcel): VehicleInformationModel {
            val id = parcel.readLong()
            // The !! calls hold because writeToParcel writes only the non-null String properties.
            val nickname = parcel.readString()!!
            val plaque = parcel.readString()!!
            val renavam = parcel.readString()!!
            val uf = parcel.readString()!!
            return VehicleInformationModel(id, nickname, plaque, renavam, uf)
        }

        override fun newArray(size: Int): Array<VehicleInformationModel?> {
            return arrayOfNulls(size)

        }
    }
}
