/*
 * Carries a toolbar's step, step count and title between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same field order, and the static
 * CREATOR field exposes the Creator as Parcelable requires.
 */
package br.com.evravik.bmsecurity.models

import android.os.Parcel
import android.os.Parcelable

data class ToolbarConfiguration(
    val step: Int,
    val maxSteps: Int,
    val title: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(step)
        parcel.writeInt(maxSteps)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ToolbarConfiguration> {
        override fun createFromParcel(parcel: Parcel): ToolbarConfiguration {
            // Reads fields in write order; a null title throws here.
            return ToolbarConfiguration(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ToolbarConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolbarConfiguration> = Creator()
    }
}
