/*
 * Holds six string parameters of a scheduling query, including start and end dates kept as plain
 * strings, with JSON keys set by the Gson annotations. It can also travel as a Parcel.
 * writeToParcel writes dateEnd before dateStart, and createFromParcel passes the strings by
 * position in that same order. Reordering only one side would silently swap values.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SchedulingRequest(
    @SerializedName("tipo")
    val type: String,
    @SerializedName("dataFinal")
    val dateEnd: String,
    @SerializedName("dataInicio")
    val dateStart: String,
    @SerializedName("codigoAgencia")
    val branchCode: String,
    @SerializedName("numeroConta")
    val accountNumber: String,
    @SerializedName("codigoColigada")
    val affiliateCode: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(dateEnd)
        out.writeString(dateStart)
        out.writeString(branchCode)
        out.writeString(accountNumber)
        out.writeString(affiliateCode)
    }

    companion object CREATOR : Parcelable.Creator<SchedulingRequest> {
        override fun createFromParcel(parcel: Parcel): SchedulingRequest {
            // The arguments are positional: the second read fills dateEnd and the third fills
            // dateStart, mirroring the write order. Any null string throws through !!.
            return SchedulingRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SchedulingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
