/*
 * Holds a title, a description, an enabled flag and a DischargeAction, Gson-mapped and Parcelable.
 * writeToParcel and createFromParcel share the order title, description, enabled, action.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DischargeType(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("action") val action: DischargeAction
) : Parcelable {
    class Creator : Parcelable.Creator<DischargeType> {
        override fun createFromParcel(parcel: Parcel) =
            DischargeType(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                DischargeAction.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int) =
            arrayOfNulls<DischargeType?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DischargeType> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(description)
            // The flag is stored as 1 or 0; createFromParcel treats any nonzero int as true.
            writeInt(if (enabled) 1 else 0)
            // The action travels by its enum name. On read, valueOf throws
            // IllegalArgumentException if no DischargeAction constant has that name.
            writeString(action.name)
        }
    }
}
