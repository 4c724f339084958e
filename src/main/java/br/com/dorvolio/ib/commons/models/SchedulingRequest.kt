package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class SchedulingRequest(
    @b_2("tipo")
    val type: String,
    @b_2("dataFinal")
    val dateEnd: String,
    @b_2("dataInicio")
    val dateStart: String,
    @b_2("codigoAgencia")
    val branchCode: String,
    @b_2("numeroConta")
    val accountNumber: String,
    @b_2("codigoColigada")
    val affiliateCode: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order is type, dateEnd, dateStart, branch, account, affiliate. createFromParcel passes
     * its reads positionally in this same order.
     */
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
            // Every field is a String, so a mismatched read order would silently swap values, such
            // as the start and end dates, instead of failing.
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
