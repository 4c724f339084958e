/*
 * Holds a title and a description that Gson reads from JSON, and moves them between Android
 * components as a Parcelable by writing the two strings in a fixed order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ComplianceDescription(
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("description")
    val description: String?
): Parcelable {
    /**
     * Both fields are nullable and no !! is applied, so a null title or description survives the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Title goes first, matching the order the parcel constructor reads.
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<ComplianceDescription> {
        override fun createFromParcel(parcel: Parcel): ComplianceDescription {
            return ComplianceDescription(parcel)
        }

        override fun newArray(i: Int): Array<ComplianceDescription?> {
            return arrayOfNulls(i)
        }
    }
}
