/*
 * Holds four flags read by Gson and passes them through a Parcel as ints, in the order bank,
 * qrcode, copyAndPaste, key, which writeToParcel and createFromParcel must share. equals and
 * hashCode compare all four flags.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PixScheduledEnabled(
    @SerializedName("bank")
    val bank: Boolean,
    @SerializedName("qrcode")
    val qrcode: Boolean,
    @SerializedName("copyAndPaste")
    val copyAndPaste: Boolean,
    @SerializedName("key")
    val key: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // true becomes 1 and false becomes 0, and the reader maps any non-zero int back to true.
        out.writeInt(if (bank) 1 else 0)
        out.writeInt(if (qrcode) 1 else 0)
        out.writeInt(if (copyAndPaste) 1 else 0)
        out.writeInt(if (key) 1 else 0)
    }

    override fun toString(): String {
        return "PixScheduledEnabled(bank=$bank, qrcode=$qrcode, copyAndPaste=$copyAndPaste, key=$key)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PixScheduledEnabled) return false

        val value = other

        if (bank != value.bank) return false
        if (qrcode != value.qrcode) return false
        if (copyAndPaste != value.copyAndPaste) return false
        return key == value.key
    }

    override fun hashCode(): Int {
        // Starts from the bank bit and folds in each flag with 31: with all four true the steps
        // are 1, 32, 993, 30784, and with all false the result is 0.
        var result = if (bank) 1 else 0
        result = 31 * result + if (qrcode) 1 else 0
        result = 31 * result + if (copyAndPaste) 1 else 0
        result = 31 * result + if (key) 1 else 0
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PixScheduledEnabled> {
            override fun createFromParcel(parcel: Parcel): PixScheduledEnabled {
                // Four reads in write order; swapping two of these lines silently swaps those
                // flags.
                return PixScheduledEnabled(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PixScheduledEnabled?> {
                return arrayOfNulls(size)
            }

        }
    }
}
