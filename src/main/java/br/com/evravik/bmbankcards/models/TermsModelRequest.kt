/*
 * Carries the document, product and key for a terms request. Gson serializes it under the same
 * JSON keys, and it is parceled as three strings. writeToParcel and createFromParcel both use the
 * order document, product, key, so reordering either side alone scrambles the fields.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TermsModelRequest(
    @SerializedName("document")
    val document: String,
    @SerializedName("product")
    val product: String,
    @SerializedName("key")
    val key: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TermsModelRequest> {
        /**
         * Each slot is asserted non-null, so a parcel holding a null string there throws.
         */
        override fun createFromParcel(parcel: Parcel): TermsModelRequest {
            return TermsModelRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TermsModelRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(document)
            writeString(product)
            writeString(key)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
