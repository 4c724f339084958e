/*
 * Result holding a success flag, TorvovanValidation items and an optional message, mapped by Gson
 * and parcelled by hand. writeToParcel writes the flag, the list length, each item and then the
 * message. createFromParcel reads them in exactly that order, so any change to one side must be
 * mirrored on the other.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LanralorAccountResponse(
    @SerializedName("sucesso")
    val success: Boolean,
    @SerializedName("validacoes")
    val validations: List<TorvovanValidation>,
    @SerializedName("message")
    val message: String?
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int: 1 for true, and any nonzero value is read back as true.
        parcel.writeInt(if (success) 1 else 0)
        // This length prefix tells the reader how many items to rebuild. An empty list writes 0
        // and reads back empty.
        parcel.writeInt(validations.size)
        validations.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LanralorAccountResponse> {

        override fun createFromParcel(parcel: Parcel): LanralorAccountResponse {

            val success = parcel.readInt() != 0
            val validationsSize = parcel.readInt()
            val validations = ArrayList<TorvovanValidation>(validationsSize)
            repeat(validationsSize){
                // Each item consumes its own fields from the shared parcel position, so its writer
                // and CREATOR must agree.
                validations.add(TorvovanValidation.CREATOR.createFromParcel(parcel))
            }
            val message = parcel.readString()
            return LanralorAccountResponse(success, validations, message)
        }

        override fun newArray(size: Int): Array<LanralorAccountResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanralorAccountResponse> = Creator()
    }

}
