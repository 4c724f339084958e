/*
 * Carries one OCR key string, which Gson fills from the "ocrKey" JSON field and which is passed
 * between Android components as a Parcelable holding only that string.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Cnh(@field:SerializedName("ocrKey") var ocrKey: String): Parcelable {
    /**
     * The !! throws if the parcel holds a null string at this position.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ocrKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Cnh> {
        override fun createFromParcel(parcel: Parcel): Cnh {
            return Cnh(parcel)
        }

        override fun newArray(i: Int): Array<Cnh?> {
            return arrayOfNulls(i)
        }
    }
}
