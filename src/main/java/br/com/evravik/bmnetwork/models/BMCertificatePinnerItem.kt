/*
 * Pairs a domain with a public key string and writes both to a Parcel, domain first. The Parcel
 * constructor reads them in that same order, and a null read for either field throws at the
 * non-null assertion.
 */
package br.com.evravik.bmnetwork.models

import android.os.Parcel
import android.os.Parcelable

data class BMCertificatePinnerItem(
    val domain: String,
    val publicKey: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        parcel.writeString(publicKey)
    }

    companion object CREATOR : Parcelable.Creator<BMCertificatePinnerItem> {
        override fun createFromParcel(parcel: Parcel): BMCertificatePinnerItem {
            return BMCertificatePinnerItem(parcel)
        }

        override fun newArray(size: Int): Array<BMCertificatePinnerItem?> {
            return arrayOfNulls(size)
        }
    }
}
