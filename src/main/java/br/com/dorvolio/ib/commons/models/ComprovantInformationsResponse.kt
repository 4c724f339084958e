/*
 * Holds a type string plus beneficiary and payer lists of PayerItem, which Gson fills from JSON
 * and which are parcelled by hand. Each list is written as its size followed by its items. The
 * parcel constructor reads the type, then the beneficiary list, then the payer list, in that same
 * order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ComprovantInformationsResponse(
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("beneficiary")
    val beneficiary: List<PayerItem>,
    @field:SerializedName("payer")
    val payer: List<PayerItem>
) : Parcelable{
    /**
     * List(n) runs its initializer n times in order, so a count of 2 consumes two PayerItems
     * before the payer count is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        List(parcel.readInt()) { PayerItem.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { PayerItem.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // The size prefix marks where beneficiary items end; an empty list writes only 0.
        parcel.writeInt(beneficiary.size)
        for (item in beneficiary) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(payer.size)
        for (item in payer) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComprovantInformationsResponse> {
        override fun createFromParcel(parcel: Parcel): ComprovantInformationsResponse {
            return ComprovantInformationsResponse(parcel)
        }

        override fun newArray(i: Int): Array<ComprovantInformationsResponse?> {
            return arrayOfNulls(i)
        }
    }
}
