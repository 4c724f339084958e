/*
 * Wraps a ConfirmReceiveModel, a PixReceive, a message and an identifier as a single Parcelable.
 * writeToParcel calls each nested object's own writeToParcel and then writes the two strings. The
 * parcel constructor reads the four parts back in the same order.
 */
package br.com.dorvolio.ib.commons.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ConfirmReceiveQrCodeModel(
    var confirmReceiveModel: ConfirmReceiveModel,
    val pixReceive: PixReceive,
    val message: String,
    val identifier: String
) : Parcelable {
    /**
     * The nested model's CREATOR reads exactly what it wrote, so PixReceive starts at the right
     * position; the !! makes a null string throw.
     */
    constructor(parcel: Parcel) : this(
        ConfirmReceiveModel.CREATOR.createFromParcel(parcel),
        parcelableCreator<PixReceive>().createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        confirmReceiveModel.writeToParcel(parcel, flags)
        pixReceive.writeToParcel(parcel, flags)
        parcel.writeString(message)
        parcel.writeString(identifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmReceiveQrCodeModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmReceiveQrCodeModel {
            return ConfirmReceiveQrCodeModel(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmReceiveQrCodeModel?> {
            return arrayOfNulls(size)
        }
    }
}
