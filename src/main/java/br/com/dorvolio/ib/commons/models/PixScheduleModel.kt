/*
 * Carries one scheduled Pix payment as Gson reads it from the keys in the SerializedName
 * annotations, and passes it between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel handle the twelve fields in one shared order, with registryDate as a
 * Serializable and the rest as strings or primitives. equals and hashCode cover every field and
 * compare value by its bits, so the two stay consistent. toString does not describe the object but
 * formats paymentDate for display.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.DateFormatSymbols
import java.util.Date

data class PixScheduleModel(
    @SerializedName("payerTaxIdNumber")
    val payerTaxIdNumber: String,
    @SerializedName("beneficiaryIspb")
    val beneficiaryIspb: String,
    @SerializedName("beneficiaryTaxIdNumber")
    val beneficiaryTaxIdNumber: String,
    @SerializedName("beneficiaryIspbDescription")
    val beneficiaryIspbDescription: String,
    @SerializedName("beneficiaryName")
    val beneficiaryName: String,
    @SerializedName("paymentOrderStatus")
    val paymentOrderStatus: String,
    @SerializedName("endToEnd")
    val endToEnd: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("registryDate")
    val registryDate: Date,
    @SerializedName("paymentDate")
    val paymentDate: String,
    @SerializedName("value")
    val value: Double,
    @SerializedName("status")
    val status: String
) : Parcelable {
    /**
     * Returns 0, meaning no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the order createFromParcel reads, so moving or adding a field on only one side
     * shifts every later read and mismatches types.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.payerTaxIdNumber)
        out.writeString(this.beneficiaryIspb)
        out.writeString(this.beneficiaryTaxIdNumber)
        out.writeString(this.beneficiaryIspbDescription)
        out.writeString(this.beneficiaryName)
        out.writeString(this.paymentOrderStatus)
        out.writeString(this.endToEnd)
        out.writeInt(this.id)
        // Date goes through Java serialization, so the read side must call readSerializable at
        // this position and cast the result back to Date.
        out.writeSerializable(this.registryDate)
        out.writeString(this.paymentDate)
        out.writeDouble(this.value)
        out.writeString(this.status)
    }

    // paymentDate is expected as yyyy-MM-dd; rendered as "dd de <month> de yyyy"
    override fun toString(): String {
        // These fixed offsets assume exactly yyyy-MM-dd: a string shorter than 10 characters
        // throws StringIndexOutOfBoundsException, and a non-numeric month makes toInt throw
        // NumberFormatException.
        val day = paymentDate.substring(8, 10)
        val month = paymentDate.substring(5, 7)
        val year = paymentDate.substring(0, 4)
        // Month names come from the default locale, so the text follows the device language.
        val monthName = DateFormatSymbols()
        // months is zero-based, hence the minus one: month "03" gives index 2, the third month,
        // while month "00" gives index -1 and throws.
        return "$day de ${monthName.months[month.toInt() - 1]} de $year"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PixScheduleModel) return false

        val value = other

        if (payerTaxIdNumber != value.payerTaxIdNumber) return false
        if (beneficiaryIspb != value.beneficiaryIspb) return false
        if (beneficiaryTaxIdNumber != value.beneficiaryTaxIdNumber) return false
        if (beneficiaryIspbDescription != value.beneficiaryIspbDescription) return false
        if (beneficiaryName != value.beneficiaryName) return false
        if (paymentOrderStatus != value.paymentOrderStatus) return false
        if (endToEnd != value.endToEnd) return false
        if (id != value.id) return false
        if (registryDate != value.registryDate) return false
        if (paymentDate != value.paymentDate) return false
        // compareTo rather than == makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // the bit pattern hashed below.
        if (this.value.compareTo(value.value) != 0) return false
        if (status != value.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = payerTaxIdNumber.hashCode()
        result = 31 * result + beneficiaryIspb.hashCode()
        result = 31 * result + beneficiaryTaxIdNumber.hashCode()
        result = 31 * result + beneficiaryIspbDescription.hashCode()
        result = 31 * result + beneficiaryName.hashCode()
        result = 31 * result + paymentOrderStatus.hashCode()
        result = 31 * result + endToEnd.hashCode()
        result = 31 * result + id
        result = 31 * result + registryDate.hashCode()
        result = 31 * result + paymentDate.hashCode()
        // Folds the 64 bits into an Int by xoring the high and low halves, as Double.hashCode
        // does.
        val temp = java.lang.Double.doubleToLongBits(value)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + status.hashCode()
        return result
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which the Parcelable contract requires for
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PixScheduleModel> {
            override fun createFromParcel(parcel: Parcel): PixScheduleModel {
                // The !! assertions hold for parcels written by writeToParcel, because every
                // string written came from a non-null property; other input throws
                // NullPointerException.
                return PixScheduleModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PixScheduleModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
