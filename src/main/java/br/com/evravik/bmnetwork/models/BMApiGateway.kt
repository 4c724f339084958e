/*
 * Carries one API configuration, four required strings plus an optional certificate pinner, and
 * flattens it into a Parcel. writeToParcel emits the strings in declaration order, then a 0/1
 * presence flag, then the pinner's own fields. The Parcel constructor reads them back in that
 * exact order, so reordering either side corrupts every field read after the change.
 */
package br.com.evravik.bmnetwork.models

import android.os.Parcel
import android.os.Parcelable

data class BMApiGateway(
    val baseUrl: String,
    val authPath: String,
    val userAgent: String,
    val xProduct: String,
    val certificatePinner: BMCertificatePinner?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // A zero flag marks an absent certificate pinner
        if (parcel.readInt() == 0) null else BMCertificatePinner.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseUrl)
        parcel.writeString(authPath)
        parcel.writeString(userAgent)
        parcel.writeString(xProduct)
        // A null pinner writes only the flag, so the reader has no pinner data to consume.
        if (certificatePinner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            certificatePinner.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BMApiGateway> {
        override fun createFromParcel(parcel: Parcel): BMApiGateway {
            return BMApiGateway(parcel)
        }

        override fun newArray(size: Int): Array<BMApiGateway?> {
            return arrayOfNulls(size)
        }
    }
}
