/*
 * Holds one card's summary as read from JSON by Gson under the @SerializedName keys, and carries
 * it between Android components as a Parcelable. writeToParcel writes every constructor field in
 * declaration order, and CREATOR.createFromParcel reads them back in exactly that order, so the
 * two must be edited together. Two derived properties turn the raw status string and the processor
 * into enum values.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeCard(
    @SerializedName("usedLimitValue")
    val usedLimitValue: String = "",
    @SerializedName("usedLimitValueColor")
    val usedLimitValueColor: String,
    @SerializedName("limiteAvaiable")
    val limitAvailable: String? = "",
    @SerializedName("cardTypeTitle")
    val cardTypeTitle: String,
    @SerializedName("cardStatus")
    val cardStatus: String = "",
    @SerializedName("bestDayToBuy")
    val bestDayToBuy: String = "",
    @SerializedName("cardKind")
    val cardKind: CardKind,
    @SerializedName("lastDigits")
    val lastDigits: String,
    @SerializedName("dueDate")
    val dueDate: String? = "",
    @SerializedName("canGetDebit")
    val canGetDebit: Boolean,
    @SerializedName("showInfo")
    val showInfo: Boolean,
    @SerializedName("additionalCard")
    val additionalCard: String? = null,
    @SerializedName("avaliable")
    val available: String? = null,
    @SerializedName("limit")
    val limit: String? = null,
    @SerializedName("invoices")
    val invoices: List<Invoice>? = null,
    @SerializedName("printedName")
    val printedName: String? = null,
    @SerializedName("processor")
    val processor: CardProcessor? = null
) : Parcelable {

    /**
     * The name match is exact and case-sensitive, so an empty, unknown or differently cased
     * cardStatus gives CardStatus.NONE.
     */
    val status : CardStatus
    get() = CardStatus.values().find {
        it.name == cardStatus
    } ?: CardStatus.NONE

    /**
     * The names are compared in lowercase, and a null processor gives null.
     */
    val cardProcessor : CardProcessor?
        get() = CardProcessor.values().find {
            it.name.lowercase() == processor?.name?.lowercase()
        }

    /**
     * Each write here matches one read in createFromParcel, in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(usedLimitValue)
        parcel.writeString(usedLimitValueColor)
        // writeString takes null, and the reader reads this field and dueDate back without !!.
        parcel.writeString(limitAvailable)
        parcel.writeString(cardTypeTitle)
        parcel.writeString(cardStatus)
        parcel.writeString(bestDayToBuy)
        // The enum is stored by name, and on read CardKind.valueOf throws if the name matches no
        // constant.
        parcel.writeString(cardKind.name)
        parcel.writeString(lastDigits)
        parcel.writeString(dueDate)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (canGetDebit) 1 else 0)
        parcel.writeInt(if (showInfo) 1 else 0)
        parcel.writeString(additionalCard)
        parcel.writeString(available)
        parcel.writeString(limit)
        // A 0 flag marks a null list. An empty list writes 1, 0, so null and empty stay distinct.
        // Two invoices write 1, 2, then each invoice's own fields.
        invoices.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { invoice -> invoice.writeToParcel(parcel, flags) }
            }
        }
        parcel.writeString(printedName)
        processor.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HomeCard> = object : Parcelable.Creator<HomeCard> {
            // The !! reads match fields that are non-null in the constructor, so their writes are
            // never null.
            override fun createFromParcel(parcel : Parcel) : HomeCard {
                return HomeCard(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    CardKind.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // The size comes from the count written after the presence flag.
                        val size = parcel.readInt()
                        val list = ArrayList<Invoice>(size)
                        repeat(size) { list.add(Invoice.CREATOR.createFromParcel(parcel)) }
                        list
                    },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { CardProcessor.valueOf(parcel.readString()!!) }
                )
            }

            // newArray is what Android uses to create typed arrays of this Parcelable.
            override fun newArray(size: Int): Array<HomeCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
