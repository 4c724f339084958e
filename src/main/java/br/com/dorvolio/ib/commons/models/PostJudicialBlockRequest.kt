/*
 * Holds the affiliate, branch and account of a judicial block request, which Gson serializes under
 * the keys coligada, agencia and conta. writeToParcel writes the three strings in declaration
 * order, and CREATOR reads them back in the same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostJudicialBlockRequest(
        @field:SerializedName("coligada")
        val affiliate: String,
        @field:SerializedName("agencia")
        val branchCode: String,
        @field:SerializedName("conta")
        val accountNumber: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(affiliate)
        parcel.writeString(branchCode)
        parcel.writeString(accountNumber)
    }

    companion object CREATOR : Parcelable.Creator<PostJudicialBlockRequest> {
        /**
         * The !! calls hold because writeToParcel only ever writes these three non-null
         * properties, in this order.
         */
        override fun createFromParcel(parcel: Parcel): PostJudicialBlockRequest {
            return PostJudicialBlockRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PostJudicialBlockRequest?> {
            return arrayOfNulls(size)
        }
    }
}
