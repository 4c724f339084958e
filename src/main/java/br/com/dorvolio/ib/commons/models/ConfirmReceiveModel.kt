/*
 * Bundles a selected PixKeyResponse, a list of keys and a Double value into a Parcelable.
 * writeToParcel writes the selected key, then the key count, each key and finally the value.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ConfirmReceiveModel(
    var keySelected: PixKeyResponse,
    val keys: List<PixKeyResponse>,
    val value: Double
) : Parcelable {
    /**
     * parcelableCreator obtains the Parcelable.Creator of PixKeyResponse, and the reads follow the
     * write order: selected key, count, keys, value.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<PixKeyResponse>().createFromParcel(parcel),
        List(parcel.readInt()) { parcelableCreator<PixKeyResponse>().createFromParcel(parcel) },
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        keySelected.writeToParcel(parcel, flags)
        parcel.writeInt(keys.size)
        for (key in keys) {
            key.writeToParcel(parcel, flags)
        }
        // The value is last here, so the constructor must read it last.
        parcel.writeDouble(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmReceiveModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmReceiveModel {
            return ConfirmReceiveModel(parcel)
        }

        override fun newArray(i: Int): Array<ConfirmReceiveModel?> {
            return arrayOfNulls(i)
        }
    }
}
