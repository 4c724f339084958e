/*
 * Closure reason with a Gson-mapped id and description, made Parcelable by hand. writeToParcel
 * writes the fields, and the Creator reads them back in the same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClosureReasonModel(
    @SerializedName("reasonId")
    val id: Int,
    @SerializedName("description")
    val description: String

):Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
    }

    class Creator : Parcelable.Creator<ClosureReasonModel> {

        override fun createFromParcel(parcel: Parcel): ClosureReasonModel {
            val id = parcel.readInt()
            // The assertion throws if null was written, because description must be non-null.
            val description = parcel.readString()!!
            return ClosureReasonModel(id, description)
        }

        override fun newArray(size: Int): Array<ClosureReasonModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ClosureReasonModel> = Creator()
    }
}
