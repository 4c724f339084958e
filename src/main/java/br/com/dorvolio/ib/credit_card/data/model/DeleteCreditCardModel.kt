/*
 * Carries the ID of a card to delete as a Parcelable holding a single string.
 */
package br.com.dorvolio.ib.credit_card.data.model

import android.os.Parcel
import android.os.Parcelable

data class DeleteCreditCardModel(
    val cardId: String,
) : Parcelable {
    /**
     * readString()!! throws if the parcel holds null at this position; writeToParcel always writes
     * the non-null cardId, so a round trip stays valid.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteCreditCardModel> {
        override fun createFromParcel(parcel: Parcel): DeleteCreditCardModel {
            return DeleteCreditCardModel(parcel)
        }

        override fun newArray(size: Int): Array<DeleteCreditCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
