/*
 * Models where an OTP goes, grouped by flow: Profile, ForgotPassword and Pix. Each group has a
 * Phone and an Email variant, and each of these holds one non-null string. ForgotPassword also has
 * a data-free Channels singleton. Only the concrete classes implement writeToParcel and supply a
 * CREATOR. The sealed parents have neither, so a value is rebuilt through the CREATOR of its own
 * concrete class. Within each class, writing and reading must stay paired field for field.
 */
package br.com.evravik.bmsecurity.models

import android.os.Parcel
import android.os.Parcelable

sealed class OTPType : Parcelable {

    sealed class Profile : OTPType() {

        /**
         * Writes only its phone string. Because the constructor takes a non-null String, the !! in
         * createFromParcel holds for data this class wrote.
         */
        class Phone(val phone: String) : Profile() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(phone)
            }

            /**
             * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Phone,
             * which is the field Android's Parcelable lookup expects.
             */
            companion object CREATOR : Parcelable.Creator<Phone> {
                override fun createFromParcel(parcel: Parcel): Phone {
                    return Phone(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Email(val email: String) : Profile() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
            }

            companion object CREATOR : Parcelable.Creator<Email> {
                override fun createFromParcel(parcel: Parcel): Email {
                    return Email(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class ForgotPassword : OTPType() {
        /**
         * Channels carries no data, so writeToParcel writes a placeholder int 1.
         */
        object Channels : ForgotPassword() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The placeholder must stay paired with the readInt in createFromParcel, or the
                // parcel position would drift for anything read after it.
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Channels> = object : Parcelable.Creator<Channels> {
                override fun createFromParcel(parcel: Parcel): Channels {
                    // The int is read and discarded, and the existing singleton is returned, so
                    // identity checks against Channels still hold after unparcelling.
                    parcel.readInt()
                    return Channels
                }

                override fun newArray(size: Int): Array<Channels?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * This class has the same one-string layout as Profile.Phone. The two stay distinct only
         * through their separate classes and CREATORs.
         */
        class Phone(val phone: String) : ForgotPassword() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(phone)
            }

            companion object CREATOR : Parcelable.Creator<Phone> {
                override fun createFromParcel(parcel: Parcel): Phone {
                    return Phone(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Email(val email: String) : ForgotPassword() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
            }

            companion object CREATOR : Parcelable.Creator<Email> {
                override fun createFromParcel(parcel: Parcel): Email {
                    return Email(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Pix mirrors Profile: a Phone and an Email variant, each parcelled as a single string.
     */
    sealed class Pix : OTPType() {

        class Phone(val phone: String) : Pix() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(phone)
            }

            companion object CREATOR : Parcelable.Creator<Phone> {
                override fun createFromParcel(parcel: Parcel): Phone {
                    return Phone(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Email(val email: String) : Pix() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
            }

            companion object CREATOR : Parcelable.Creator<Email> {
                override fun createFromParcel(parcel: Parcel): Email {
                    return Email(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
