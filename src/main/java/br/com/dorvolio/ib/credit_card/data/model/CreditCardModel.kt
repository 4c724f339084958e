/*
 * Wraps a status flag and optional card data for Parcel transport, nesting CreditCardDataModel's
 * own layout after a presence flag.
 */
package br.com.dorvolio.ib.credit_card.data.model

import android.os.Parcel
import android.os.Parcelable

data class CreditCardModel(
    val status: Boolean,
    val creditCardData: CreditCardDataModel?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        // an int flag tells whether the card data follows
        if (parcel.readInt() == 0) null else CreditCardDataModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (status) 1 else 0)
        // Layout example: a null card writes [status, 0], and a present card writes [status, 1,
        // then the 25 card values]. The reader checks the flag before delegating to
        // CreditCardDataModel.CREATOR.
        if (creditCardData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creditCardData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditCardModel> {
        override fun createFromParcel(parcel: Parcel): CreditCardModel {
            return CreditCardModel(parcel)
        }

        override fun newArray(size: Int): Array<CreditCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
