/*
 * Holds one card entry read from JSON by Gson and passes it between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must use the same field order: title,
 * description, enabled, action, then the flow list.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyCardsModel(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("action") val action: String,
    @SerializedName("flow") val flow: List<CardType>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // The Boolean is written as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(action)
        // Card types are written as their size followed by each enum name
        parcel.writeInt(flow.size)
        for (cardType in flow) {
            parcel.writeString(cardType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MyCardsModel> {
        override fun createFromParcel(parcel: Parcel): MyCardsModel {
            // Each string read is forced non-null, so a missing string throws. A flow name not in
            // CardType makes valueOf throw IllegalArgumentException.
            return MyCardsModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                List(parcel.readInt()){CardType.valueOf(parcel.readString()!!)},
            )
        }

        override fun newArray(size: Int): Array<MyCardsModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCardsModel> = Creator()
    }
}
