/*
 * Gson maps the JSON fields named in the annotations onto this model, which also implements
 * Parcelable so it can be passed between Android components. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them. The CREATOR companion rebuilds
 * instances through that constructor. PixKeyType travels as its constant name and creationDate
 * through Java serialization.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Response(
    @field:SerializedName("Branch") val branch: String,
    @field:SerializedName("AccountNumber") val accountNumber: String,
    @field:SerializedName("TaxIdNumber") val taxIDNumber: String,
    @field:SerializedName("Participant") val participant: String,
    @field:SerializedName("AccountType") val accountType: String,
    @field:SerializedName("EntryRegistered") val entryRegistered: Boolean,
    @field:SerializedName("RequestId") val requestID: String,
    @field:SerializedName("Name") val name: String,
    @field:SerializedName("Type") val type: String,
    @field:SerializedName("Key") val key: String,
    @field:SerializedName("KeyType") val keyType: PixKeyType,
    @field:SerializedName("CreationDate") val creationDate: Date,
    @field:SerializedName("KeyOwnershipDate") val keyOwnershipDate: String,
    @field:SerializedName("ClaimDonor") val claimDonor: String,
    @field:SerializedName("EndToEnd") val endToEnd: String,
    @field:SerializedName("PSP") val psp: String,
    @field:SerializedName("OpeningDate") val openingDate: String
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any reordered, added or
     * removed field must change both methods. Each !! throws if a null string was written, which
     * can happen when Gson leaves a non-null property unset.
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
     * The order here is the contract with the Parcel constructor: seventeen values, one per
     * property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(branch)
        dest.writeString(accountNumber)
        dest.writeString(taxIDNumber)
        dest.writeString(participant)
        dest.writeString(accountType)
        // Written as 1 or 0 and read back as "not 0", so any nonzero int restores true.
        dest.writeInt(if (entryRegistered) 1 else 0)
        dest.writeString(requestID)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(key)
        // Stored by constant name; PixKeyType.valueOf throws IllegalArgumentException if the name
        // no longer matches a constant.
        dest.writeString(keyType.name)
        // Paired with readSerializable and a cast to Date in the constructor.
        dest.writeSerializable(creationDate)
        dest.writeString(keyOwnershipDate)
        dest.writeString(claimDonor)
        dest.writeString(endToEnd)
        dest.writeString(psp)
        dest.writeString(openingDate)
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Parcelable.Creator under the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Response> {
        override fun createFromParcel(parcel: Parcel): Response {
            return Response(parcel)
        }

        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }
    }
}
