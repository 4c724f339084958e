/*
 * Pairs a platform tag, which defaults to android, with a mutable sessionId, and makes the pair
 * Parcelable. Both strings are written and read back in platform, sessionId order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("platform") val platform: String = "android",
    @SerializedName("sessionId") var sessionId: String
) : Parcelable {
    class Creator : Parcelable.Creator<DeviceInfo> {
        /**
         * Both reads use !!, so a null string in the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            DeviceInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) =
            arrayOfNulls<DeviceInfo?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(platform)
        out.writeString(sessionId)
    }
}
