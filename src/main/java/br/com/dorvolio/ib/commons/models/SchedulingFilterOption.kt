/*
 * Pairs a SchedulingModel.SchedulingType with a mutable selected flag. The pair is made Parcelable
 * by writing the enum constant's name and the flag as an int.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class SchedulingFilterOption(
        val option: SchedulingModel.SchedulingType,
        var selected: Boolean = false
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option.name)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchedulingFilterOption> {
        override fun createFromParcel(parcel: Parcel): SchedulingFilterOption {
            // valueOf throws IllegalArgumentException if the stored name matches no SchedulingType
            // constant. The flag is written as 1 or 0, and any nonzero int reads back as true.
            return SchedulingFilterOption(
                    SchedulingModel.SchedulingType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SchedulingFilterOption?> {
            return arrayOfNulls(size)
        }
    }

}
