/*
 * Holds the fields entered when registering a credit card and passes them between Android
 * components as a Parcelable. All fields are non-null strings that default to empty. writeToParcel
 * writes the fifteen strings in declaration order and createFromParcel reads them back in that
 * order, so the two lists must change together.
 */
package br.com.dorvolio.ib.credit_card.data.model

import android.os.Parcel
import android.os.Parcelable

data class RegisterCreditCardModel(
    val numberCreditCard: String = "",
    val validity: String = "",
    val cvv: String = "",
    val name: String = "",
    val nameClient: String = "",
    val document: String = "",
    val zipCode: String = "",
    val number: String = "",
    val complement: String = "",
    val street: String = "",
    val neighborhood: String = "",
    val city: String = "",
    val state: String = "",
    val email: String = "",
    val phoneNumber: String = ""
) : Parcelable {
    /**
     * The framework looks up this static CREATOR field to rebuild instances.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterCreditCardModel> = RegisterCreditCardModelCreator()
    }

    class RegisterCreditCardModelCreator : Parcelable.Creator<RegisterCreditCardModel> {
        /**
         * Each readString result is forced non-null with !!. A null here means the parcel was not
         * written by writeToParcel or the read order has drifted, and the read then throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = RegisterCreditCardModel(
            numberCreditCard = parcel.readString()!!,
            validity = parcel.readString()!!,
            cvv = parcel.readString()!!,
            name = parcel.readString()!!,
            nameClient = parcel.readString()!!,
            document = parcel.readString()!!,
            zipCode = parcel.readString()!!,
            number = parcel.readString()!!,
            complement = parcel.readString()!!,
            street = parcel.readString()!!,
            neighborhood = parcel.readString()!!,
            city = parcel.readString()!!,
            state = parcel.readString()!!,
            email = parcel.readString()!!,
            phoneNumber = parcel.readString()!!
        )

        /**
         * Creates a typed array with every slot null, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<RegisterCreditCardModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the constructor order used in createFromParcel. Empty strings are
     * written as empty rather than null, so they read back as empty.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(numberCreditCard)
        out.writeString(validity)
        out.writeString(cvv)
        out.writeString(name)
        out.writeString(nameClient)
        out.writeString(document)
        out.writeString(zipCode)
        out.writeString(number)
        out.writeString(complement)
        out.writeString(street)
        out.writeString(neighborhood)
        out.writeString(city)
        out.writeString(state)
        out.writeString(email)
        out.writeString(phoneNumber)
    }
}
