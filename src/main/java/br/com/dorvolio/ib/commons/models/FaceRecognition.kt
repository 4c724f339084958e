/*
 * Holds a single registration key that Gson reads from JSON. It can cross a Parcel as one string,
 * and the creator rebuilds it in the same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FaceRecognition (
        @field:SerializedName("registrationKey")
        var registrationKey: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The property is a non-null String, so exactly one string is written for createFromParcel
        // to read back.
        dest.writeString(registrationKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FaceRecognition> {
        override fun createFromParcel(parcel: Parcel): FaceRecognition {
            // The !! throws if the value at this position reads back as null.
            return FaceRecognition(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FaceRecognition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceRecognition> = Creator()
    }
}
