/*
 * Holds a receipt as a type string plus payer and beneficiary lists of label/value/type items, and
 * flattens the whole tree into one Parcel. The outer writeToParcel hands each item to the nested
 * item's writeToParcel. The outer CREATOR rebuilds each list by calling the nested CREATOR as many
 * times as the stored count says. Because of this, the read and write orders of both classes must
 * stay matched.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class SchedulingReceiptModel (
        val type : String,

        val payer  : List<SchedulingReceiptItemModel>,
        val beneficiary  : List<SchedulingReceiptItemModel>
):Parcelable{

    data class SchedulingReceiptItemModel(
            val label : String,
            var value : String,
            val type : String? = ""
    ):Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(value)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SchedulingReceiptItemModel> {
            /**
             * Only the item type may be null: writeString accepts null and the third readString
             * returns it as null. Label and value use !!, so a null there throws.
             */
            override fun createFromParcel(parcel: Parcel): SchedulingReceiptItemModel {
                return SchedulingReceiptItemModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SchedulingReceiptItemModel?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Each list is written as its size followed by the items, without per-item markers
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(payer.size)
        for (item in payer) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(beneficiary.size)
        for (item in beneficiary) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchedulingReceiptModel> {
        override fun createFromParcel(parcel: Parcel): SchedulingReceiptModel {
            val type = parcel.readString()!!
            // The count read here tells the loop how many items to parse. For example, a payer
            // count of 2 means two item reads of three strings each before the beneficiary count
            // is read. A count that does not match what was written shifts every later read.
            val payerSize = parcel.readInt()
            val payer = ArrayList<SchedulingReceiptItemModel>(payerSize)
            repeat(payerSize) {
                payer.add(SchedulingReceiptItemModel.CREATOR.createFromParcel(parcel))
            }
            val beneficiarySize = parcel.readInt()
            val beneficiary = ArrayList<SchedulingReceiptItemModel>(beneficiarySize)
            repeat(beneficiarySize) {
                beneficiary.add(SchedulingReceiptItemModel.CREATOR.createFromParcel(parcel))
            }
            return SchedulingReceiptModel(type, payer, beneficiary)
        }

        override fun newArray(size: Int): Array<SchedulingReceiptModel?> {
            return arrayOfNulls(size)
        }
    }
}
