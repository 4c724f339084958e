/*
 * Holds one stored card with its owner's contact and address details and parcels it by hand. The
 * Parcel constructor reads 24 strings and then one int, in exactly the order writeToParcel writes
 * them. Reordering, adding or removing a field on only one side shifts every later value.
 */
package br.com.dorvolio.ib.credit_card.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * isExpandable is the only var. Because it is a constructor property, it takes part in equals and
 * hashCode, so toggling it changes the object's equality.
 */
data class CreditCardDataModel(
    val cardId: String,
    val lastFourDigits: String,
    val validityMonth: String,
    val validityYear: String,
    val brand: String,
    val name: String,
    val customerId: String,
    val numberToken: String,
    val usedAt: String,
    val createdAt: String,
    val updatedAt: String,
    val status: String,
    val nameClient: String?,
    val email: String,
    val documentType: String?,
    val document: String?,
    val phoneNumber: String,
    val addressStreet: String,
    val addressNumber: String,
    val addressComplement: String?,
    val addressNeighborhood: String,
    val addressCity: String,
    val addressState: String,
    val zipCode: String,
    var isExpandable: Boolean
) : Parcelable {
    /**
     * Each !! throws NullPointerException if a non-null field arrives as null. Only nameClient,
     * documentType, document and addressComplement are read without it, matching their nullable
     * types.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeString(lastFourDigits)
        parcel.writeString(validityMonth)
        parcel.writeString(validityYear)
        parcel.writeString(brand)
        parcel.writeString(name)
        parcel.writeString(customerId)
        parcel.writeString(numberToken)
        parcel.writeString(usedAt)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(status)
        parcel.writeString(nameClient)
        parcel.writeString(email)
        parcel.writeString(documentType)
        parcel.writeString(document)
        parcel.writeString(phoneNumber)
        parcel.writeString(addressStreet)
        parcel.writeString(addressNumber)
        parcel.writeString(addressComplement)
        parcel.writeString(addressNeighborhood)
        parcel.writeString(addressCity)
        parcel.writeString(addressState)
        parcel.writeString(zipCode)
        // The Boolean is stored as 1 or 0 and read back as readInt() != 0, so any nonzero value
        // restores true.
        parcel.writeInt(if (isExpandable) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android parceling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<CreditCardDataModel> {
        override fun createFromParcel(parcel: Parcel): CreditCardDataModel {
            return CreditCardDataModel(parcel)
        }

        override fun newArray(size: Int): Array<CreditCardDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
