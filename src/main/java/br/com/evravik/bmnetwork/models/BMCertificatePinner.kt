/*
 * Holds an ordered list of pin items and writes it to a Parcel as an item count followed by each
 * item, with BMCertificatePinnerItem handling the fields of each item.
 */
package br.com.evravik.bmnetwork.models

import android.os.Parcel
import android.os.Parcelable

data class BMCertificatePinner(
    val list: List<BMCertificatePinnerItem>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            val items = ArrayList<BMCertificatePinnerItem>(size)
            // Counts up to the stored size, calling the item CREATOR once per entry; a size of 0
            // skips the loop and yields an empty list.
            var i = 0
            while (i != size) {
                items.add(BMCertificatePinnerItem.CREATOR.createFromParcel(parcel))
                i++
            }
            items
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each item
        parcel.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BMCertificatePinner> {
        override fun createFromParcel(parcel: Parcel): BMCertificatePinner {
            return BMCertificatePinner(parcel)
        }

        override fun newArray(size: Int): Array<BMCertificatePinner?> {
            return arrayOfNulls(size)
        }
    }
}
