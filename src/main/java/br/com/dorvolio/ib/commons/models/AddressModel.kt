/*
 * Holds a postal address as five strings and lets Android components pass it through a Parcel.
 * writeToParcel writes the fields in declaration order, and Creator reads them back in that same
 * order, so the two must change together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class AddressModel(
    val zipCode: String,
    val street: String,
    val neighborhood: String,
    val city:String,
    val state: String
): Parcelable {

    /**
     * Only the position of each string ties it to its field on the way back, so this order is the
     * layout Creator depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.zipCode)
        dest.writeString(this.street)
        dest.writeString(this.neighborhood)
        dest.writeString(this.city)
        dest.writeString(this.state)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AddressModel> {
        override fun createFromParcel(source: Parcel): AddressModel {
            // Each !! throws if a read returns null, which cannot happen for a parcel that
            // writeToParcel filled from these non-null fields.
            return AddressModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddressModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AddressModel> = Creator()
    }
}
