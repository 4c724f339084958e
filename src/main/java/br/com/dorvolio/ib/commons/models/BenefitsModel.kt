/*
 * Holds a description and a value as a pair of strings and moves them through a Parcel, writing
 * and reading both fields in the same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class BenefitsModel(
    val description: String,
    val value: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.description)
        dest.writeString(this.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BenefitsModel> {
        override fun createFromParcel(source: Parcel): BenefitsModel {
            // Reads must follow the order of writeToParcel, description then value, because
            // swapping them would silently exchange the two fields.
            return BenefitsModel(
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BenefitsModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BenefitsModel> = Creator()
    }
}
