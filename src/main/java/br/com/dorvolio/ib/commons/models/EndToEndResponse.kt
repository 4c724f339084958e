/*
 * Holds a status, a title and a message that Gson fills from the JSON keys named in the
 * annotations. The object can also be passed between Android components through a Parcel.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EndToEndResponse(
    @SerializedName("status")
    val status: EndToEndStatus,
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String) : Parcelable {
        /**
         * Reads the values in the order writeToParcel writes them: status name, title, message. A
         * null string read here fails at the !! assertion.
         */
        constructor(parcel: Parcel) : this(EndToEndStatus.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The status is sent as its name and turned back into a value with EndToEndStatus.valueOf.
        parcel.writeString(status.name)
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EndToEndResponse> {
        override fun createFromParcel(parcel: Parcel): EndToEndResponse {
            return EndToEndResponse(parcel)
        }

        override fun newArray(size: Int): Array<EndToEndResponse?> {
            return arrayOfNulls(size)
        }
    }
}
