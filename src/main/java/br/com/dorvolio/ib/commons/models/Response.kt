package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2
import java.util.Date

data class Response(
    @field:b_2("Branch") val branch: String,
    @field:b_2("AccountNumber") val accountNumber: String,
    @field:b_2("TaxIdNumber") val taxIDNumber: String,
    @field:b_2("Participant") val participant: String,
    @field:b_2("AccountType") val accountType: String,
    @field:b_2("EntryRegistered") val entryRegistered: Boolean,
    @field:b_2("RequestId") val requestID: String,
    @field:b_2("Name") val name: String,
    @field:b_2("Type") val type: String,
    @field:b_2("Key") val key: String,
    @field:b_2("KeyType") val keyType: PixKeyType,
    @field:b_2("CreationDate") val creationDate: Date,
    @field:b_2("KeyOwnershipDate") val keyOwnershipDate: String,
    @field:b_2("ClaimDonor") val claimDonor: String,
    @field:b_2("EndToEnd") val endToEnd: String,
    @field:b_2("PSP") val psp: String,
    @field:b_2("OpeningDate") val openingDate: String
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read. The !! casts rely on every string having
     * been written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        PixKeyType.valueOf(parcel.readString()!!),
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!)

    /**
     * entryRegistered travels as 1 or 0 and keyType as its constant name, so renaming a PixKeyType
     * constant makes valueOf throw when unparcelling. creationDate is written through Java
     * serialization.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(branch)
        dest.writeString(accountNumber)
        dest.writeString(taxIDNumber)
        dest.writeString(participant)
        dest.writeString(accountType)
        dest.writeInt(if (entryRegistered) 1 else 0)
        dest.writeString(requestID)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(key)
        dest.writeString(keyType.name)
        dest.writeSerializable(creationDate)
        dest.writeString(keyOwnershipDate)
        dest.writeString(claimDonor)
        dest.writeString(endToEnd)
        dest.writeString(psp)
        dest.writeString(openingDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Response> {
        override fun createFromParcel(parcel: Parcel): Response {
            return Response(parcel)
        }

        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }
    }
}
