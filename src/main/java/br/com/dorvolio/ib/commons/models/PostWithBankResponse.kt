/*
 * Holds a payment order result that Gson decodes from the JSON keys named in the annotations, and
 * carries it between Android components as a Parcel. writeToParcel and Creator.createFromParcel
 * must keep the same field order: one int, then three strings.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostWithBankResponse(
    @SerializedName("paymentOrderId") val paymentOrderId: Int,
    @SerializedName("endToEnd") val endToEnd: String,
    @SerializedName("paymentOrderStatus") val paymentOrderStatus: String,
    @SerializedName("paymentOrderInfo") val paymentOrderInfo: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(paymentOrderId)
        out.writeString(endToEnd)
        out.writeString(paymentOrderStatus)
        out.writeString(paymentOrderInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PostWithBankResponse> {
        override fun createFromParcel(parcel: Parcel): PostWithBankResponse {
            // Reads the fields back in the order writeToParcel wrote them, and each !! throws if
            // readString returns null.
            return PostWithBankResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PostWithBankResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostWithBankResponse> = Creator()
    }

}
