/*
 * Carries the text of the vehicle confirmation sheet as a Parcelable: the vehicle fields, the
 * message, and optional labels for the negative and positive buttons.
 */
package br.com.dorvolio.ib.melterel.ui.dialog

import android.os.Parcel
import android.os.Parcelable

data class ConfirmActionVehicleBottomSheetModel(
    val plaque: String,
    val renavam: String,
    val nickname: String,
    val uf: String,
    val message: String,
    val negativeButtonText: String?,
    val positiveButtonText: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the positional reads in createFromParcel. Nullable button texts
     * can be written as null and are read back without !!.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(plaque)
        out.writeString(renavam)
        out.writeString(nickname)
        out.writeString(uf)
        out.writeString(message)
        out.writeString(negativeButtonText)
        out.writeString(positiveButtonText)
    }

    companion object CREATOR : Parcelable.Creator<ConfirmActionVehicleBottomSheetModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmActionVehicleBottomSheetModel {
            // The first five reads use !! because those properties are non-null. The last two stay
            // nullable, so a null label survives the round trip.
            return ConfirmActionVehicleBottomSheetModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConfirmActionVehicleBottomSheetModel?> {
            return arrayOfNulls(size)
        }
    }
}
