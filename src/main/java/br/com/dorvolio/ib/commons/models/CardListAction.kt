/*
 * Lists card actions. Gson maps each constant to the JSON value in its SerializedName, while the
 * Parcelable code passes a constant through a parcel as its Kotlin name string.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class CardListAction: Parcelable {
    @SerializedName("CARD_MANAGE")
    MANAGE_DEBIT,
    @SerializedName("CARD_ACTIVATE")
    ACTIVATE_DEBIT,
    @SerializedName("CARD_REQUEST")
    REQUEST_DEBIT,
    @SerializedName("CARD_INFO")
    MY_PURCHASES,
    @SerializedName("CARD_2WAY_ACTIVATE")
    ACTIVATE_2WAY;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardListAction> = Creator()
    }

    class Creator : Parcelable.Creator<CardListAction> {
        override fun createFromParcel(parcel: Parcel): CardListAction {
            // Reads back the constant name that writeToParcel wrote, so MANAGE_DEBIT round-trips
            // as "MANAGE_DEBIT", not "CARD_MANAGE"; an unknown name makes valueOf throw.
            return CardListAction.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CardListAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(this.name)
    }
}
