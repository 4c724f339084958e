/*
 * Holds a terms entry returned as product, key and url, and parcels it as three strings in that
 * order. acceptRequest turns the entry into an AcceptTermsRequest that is used to accept those
 * terms.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TermsModelResponse(
    @SerializedName("product")
    val product: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String,
) : Parcelable {

    /**
     * Copies product and key and adds the caller's document. The url is not carried over, and
     * document is empty when the caller omits it.
     */
    fun acceptRequest(document: String = ""): AcceptTermsRequest {
        return AcceptTermsRequest(
            document = document,
            product = product,
            key = key,
        )
    }

    companion object CREATOR : Parcelable.Creator<TermsModelResponse> {
        /**
         * Reads product, key and url in the order writeToParcel wrote them. A null in any slot
         * throws because of !!.
         */
        override fun createFromParcel(parcel: Parcel): TermsModelResponse {
            return TermsModelResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TermsModelResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(product)
            writeString(key)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
