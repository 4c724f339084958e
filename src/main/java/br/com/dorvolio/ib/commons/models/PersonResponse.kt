/*
 * Carries one flag, read from the JSON key cadastroExpirado, and moves it through a Parcel using
 * the same CREATOR pattern as the other models.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PersonResponse(
    @SerializedName("cadastroExpirado")
    val expiredCadastral: Boolean
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (expiredCadastral) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PersonResponse> {
        override fun createFromParcel(parcel: Parcel): PersonResponse {
            return PersonResponse(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PersonResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonResponse> = Creator()
    }
}
