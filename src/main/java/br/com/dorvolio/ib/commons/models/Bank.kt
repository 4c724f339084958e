/*
 * Describes a bank that Gson parses from the bankCode, participantName and codIspb keys, exposes
 * it through IBank, and lets it be passed in a Parcel. The IBank members are computed from the
 * stored fields, so only the three constructor values are parceled and restored in write order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Bank(
    @SerializedName("bankCode")
    val bankCode: String,
    @SerializedName("participantName")
    val participantName: String,
    @SerializedName("codIspb")
    val codIspb: String
) : IBank, Parcelable {

    /**
     * These members are derived rather than stored: codigo always returns bankCode and nome
     * returns participantName.
     */
    override val codigo: String
        get() = bankCode

    override val nome: String
        get() = participantName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bankCode)
        dest.writeString(participantName)
        dest.writeString(codIspb)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            return Bank(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bank> = Creator()
    }
}
