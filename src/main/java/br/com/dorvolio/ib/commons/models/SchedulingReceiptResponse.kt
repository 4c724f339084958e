/*
 * Holds a receipt as a type string and two lists of label/value items, read from JSON through Gson
 * and passed between components as a Parcel. writeToParcel writes the type and then each list, and
 * each item writes its own fields. createFromParcel reads back in exactly that order from one
 * shared parcel position, so both sides must change together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SchedulingReceiptResponse(
    @SerializedName("type")
    val type: String,
    @SerializedName("payer")
    val payer: List<SchedulingReceiptItem>,
    @SerializedName("beneficiary")
    val beneficiary: List<SchedulingReceiptItem>,
) : Parcelable {

    // Each list is written as its size followed by the items themselves.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(payer.size)
        for (item in payer) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(beneficiary.size)
        for (item in beneficiary) {
            item.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SchedulingReceiptResponse> {
        override fun createFromParcel(parcel: Parcel): SchedulingReceiptResponse {
            val type = parcel.readString()!!
            val payerCount = parcel.readInt()
            // The count read just before both sizes the ArrayList and bounds the loop. A count of
            // 0 gives an empty list and reads no items. For example, 2 payers and 1 beneficiary
            // are written as type, 2, item, item, 1, item.
            val payer = ArrayList<SchedulingReceiptItem>(payerCount)
            for (index in 0 until payerCount) {
                // Each item takes its three strings from the current parcel position, so items
                // come back in the order they were written.
                payer.add(SchedulingReceiptItem.CREATOR.createFromParcel(parcel))
            }
            val beneficiaryCount = parcel.readInt()
            val beneficiary = ArrayList<SchedulingReceiptItem>(beneficiaryCount)
            for (index in 0 until beneficiaryCount) {
                beneficiary.add(SchedulingReceiptItem.CREATOR.createFromParcel(parcel))
            }
            return SchedulingReceiptResponse(type, payer, beneficiary)
        }

        override fun newArray(size: Int): Array<SchedulingReceiptResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One entry of a receipt list. type is nullable and defaults to an empty string when the
     * constructor omits it, and it may come back from a parcel as null.
     */
    data class SchedulingReceiptItem(
        @SerializedName("label")
        val label: String,
        @SerializedName("value")
        val value: String,
        @SerializedName("type")
        val type: String? = "",
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
            out.writeString(value)
            out.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SchedulingReceiptItem> {
            override fun createFromParcel(parcel: Parcel): SchedulingReceiptItem {
                // label and value are asserted non-null, while type is passed through as read,
                // matching its nullable declaration.
                return SchedulingReceiptItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SchedulingReceiptItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
