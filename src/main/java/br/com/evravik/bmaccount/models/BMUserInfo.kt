/*
 * Wraps the user's document string and parcels it as one string. createFromParcel throws a
 * NullPointerException through !! if that string was written as null.
 */
package br.com.evravik.bmaccount.models

import android.os.Parcel
import android.os.Parcelable

data class BMUserInfo(
    val document: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BMUserInfo> {

        override fun createFromParcel(parcel: Parcel): BMUserInfo {
            return BMUserInfo(
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BMUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(document)
    }
}
