/*
 * Holds the account-blocked flag read from the JSON field contaBloqueada. It implements
 * Parcelable, storing the flag as a single int so it can travel between Android components.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JudicialBlockResponse(
    @SerializedName("contaBloqueada")
    val accountBlocked:Boolean
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 and false as 0; createFromParcel turns any non-zero int back into
        // true.
        parcel.writeInt(if(accountBlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<JudicialBlockResponse> {
        override fun createFromParcel(parcel: Parcel): JudicialBlockResponse {
            return JudicialBlockResponse(
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<JudicialBlockResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JudicialBlockResponse> = Creator()
    }
}
