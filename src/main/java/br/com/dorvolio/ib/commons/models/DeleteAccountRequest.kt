/*
 * Bundles affiliate, branch and account codes with a reason id and a description. Gson sends them
 * under the Portuguese keys, and the class is also a Parcelable. writeToParcel writes four strings
 * and one int in declaration order, and CREATOR must read them in exactly that order, so any added
 * or reordered field needs the same change in both places.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteAccountRequest(
    @SerializedName(  "codigoColigada")
    val affiliate: String,
    @SerializedName(  "codigoAgencia")
    val branchCode: String,
    @SerializedName(  "numeroConta")
    val accountNumber: String,
    @SerializedName(  "reasonId")
    val reasonId: Int,
    @SerializedName(  "description")
    val description: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteAccountRequest> =
            object : Parcelable.Creator<DeleteAccountRequest> {
                // Reads affiliate, branch, account and reasonId as an int, then description, and
                // !! throws if a stored string is null.
                override fun createFromParcel(parcel: Parcel) =
                    DeleteAccountRequest(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<DeleteAccountRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(affiliate)
        out.writeString(branchCode)
        out.writeString(accountNumber)
        out.writeInt(reasonId)
        out.writeString(description)
    }
}
