package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseComprovant(
    @field:SerializedName("ResponseComprovant") val responseComprovant: List<ResponseComprovantItem>
) : Parcelable {
    // Items are stored as a count followed by each item, without per-item presence markers
    constructor(parcel: Parcel) : this(List(parcel.readInt()) { ResponseComprovantItem.CREATOR.createFromParcel(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first because the constructor sizes the list from it before reading any
        // item. An empty list writes only 0.
        parcel.writeInt(responseComprovant.size)
        for (item in responseComprovant) {
            // Each item is written without a class name, matching the direct CREATOR read in the
            // constructor.
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseComprovant> {
        override fun createFromParcel(parcel: Parcel): ResponseComprovant {
            return ResponseComprovant(parcel)
        }

        override fun newArray(size: Int): Array<ResponseComprovant?> {
            return arrayOfNulls(size)
        }
    }
}
