/*
 * Holds one postal address as seven strings. Gson maps them by the names in @SerializedName, and
 * Android can pass the object between components as a Parcelable. writeToParcel writes the fields
 * in declaration order, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditAddressModel(
    @field:SerializedName("zipCode") val zipCode: String,
    @field:SerializedName("address") val address: String,
    @field:SerializedName("addressNumber") val addressNumber: String,
    @field:SerializedName("addressComplement") val addressComplement: String = "",
    @field:SerializedName("district") val district: String,
    @field:SerializedName("city") val city: String,
    @field:SerializedName("state") val state: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EditAddressModel> {
        override fun createFromParcel(parcel: Parcel): EditAddressModel {
            // Reads are positional: the first string becomes zipCode and the last becomes state.
            // Each !! would throw on a null string, but writeToParcel writes only the non-null
            // fields.
            return EditAddressModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EditAddressModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(zipCode)
        writeString(address)
        writeString(addressNumber)
        writeString(addressComplement)
        writeString(district)
        writeString(city)
        writeString(state)
    }

}
