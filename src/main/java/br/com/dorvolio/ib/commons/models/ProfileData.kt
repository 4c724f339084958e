/*
 * Carries a customer profile and passes it between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel mirror each other field by field: strings go in
 * declaration order, while the nullable address and monthlyIncome are each preceded by an int flag
 * that tells the reader whether a payload follows.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class ProfileData(
    val name: String?,
    val cpfCnpj: String?,
    val email: String?,
    val phoneNumber: String?,
    val birthday: String?,
    val profession: String?,
    val maritalStatus: String?,
    val address: ProfileAddress?,
    val monthlyIncome: Double?,
    val professionCode: String?
) : Parcelable {
    /**
     * The address is printed through ProfileAddress.toString, so it shows as the formatted
     * one-line address rather than field by field.
     */
    override fun toString(): String {
        return "ProfileData(name=$name, cpfCnpj=$cpfCnpj, email=$email, phoneNumber=$phoneNumber, " +
                "birthday=$birthday, profession=$profession, maritalStatus=$maritalStatus, address=$address, " +
                "monthlyIncome=$monthlyIncome, professionCode=$professionCode)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(cpfCnpj)
        out.writeString(email)
        out.writeString(phoneNumber)
        out.writeString(birthday)
        out.writeString(profession)
        out.writeString(maritalStatus)
        // Flag 1 means the address's own nine strings follow inline; flag 0 means nothing follows,
        // so a null address writes only 0 and the next value read is the monthlyIncome flag.
        out.writeInt(address?.let { 1 } ?: 0)
        if (address != null) {
            address.writeToParcel(out, flags)
        }

        out.writeInt(monthlyIncome?.let { 1 } ?: 0)
        if (monthlyIncome != null) {
            out.writeDouble(monthlyIncome)
        }
        out.writeString(professionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProfileData> {
        /**
         * Reads must consume exactly what writeToParcel wrote, in the same order; a flag of 0
         * yields null without reading any payload.
         */
        override fun createFromParcel(parcel: Parcel): ProfileData {
            return ProfileData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ProfileAddress.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfileData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileData> = Creator()
    }
}
