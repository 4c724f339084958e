package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

/**
 * Tags differ from constant names, e.g. MY_PURCHASES is tagged "CARD_INFO". Parcels carry the
 * constant name, not the tag.
 */
enum class CardListAction: Parcelable {
    @b_2("CARD_MANAGE")
    MANAGE_DEBIT,
    @b_2("CARD_ACTIVATE")
    ACTIVATE_DEBIT,
    @b_2("CARD_REQUEST")
    REQUEST_DEBIT,
    @b_2("CARD_INFO")
    MY_PURCHASES,
    @b_2("CARD_2WAY_ACTIVATE")
    ACTIVATE_2WAY;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardListAction> = Creator()
    }

    class Creator : Parcelable.Creator<CardListAction> {
        override fun createFromParcel(parcel: Parcel): CardListAction {
            // A null or unknown name throws, so renaming a constant breaks reading it.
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
