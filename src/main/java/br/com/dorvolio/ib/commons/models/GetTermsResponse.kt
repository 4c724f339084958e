/*
 * Holds a product's terms entry (product, key, url), read from JSON through Gson and passable as a
 * Parcelable. writeToParcel writes the three strings in order and Creator reads them back in that
 * same order, so the two must stay aligned.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetTermsResponse(
    @SerializedName("product") val product: String,
    @SerializedName("key") val key: String,
    @SerializedName("url") val url: String
): Parcelable
{
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(product)
        out.writeString(key)
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<GetTermsResponse> {
        override fun createFromParcel(parcel: Parcel): GetTermsResponse {
            with(parcel) {
                // A null string at any position makes !! throw NullPointerException.
                return GetTermsResponse(
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<GetTermsResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetTermsResponse> = Creator()
    }
}
