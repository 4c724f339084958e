/*
 * Holds a Pix payment's payer, beneficiary, amount and authorization fields, which Gson maps to
 * JSON keys through the annotations and which Android passes between components as a Parcelable.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back by position in that same order, so the two must always change together. Gson skips editable
 * because it is @Transient, but editable still travels through the parcel.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PixPaymentInfo(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("EndToEnd")
    var EndToEnd: String? = null,
    @SerializedName("payerBranch")
    val payerBranch: String,
    @SerializedName("valueOperation")
    var valueOperation: Double,
    @SerializedName("payerAccountNumber")
    val payerAccountNumber: String,
    @SerializedName("freeField")
    var freeField: String? = null,
    @SerializedName("qrCodeValue")
    val qrCodeValue: String? = null,
    @SerializedName("beneficiaryIspbCode")
    val beneficiaryIspbCode: String? = null,
    @SerializedName("beneficiaryBranch")
    val beneficiaryBranch: String? = null,
    @SerializedName("beneficiaryAccountNumber")
    val beneficiaryAccountNumber: String? = null,
    @SerializedName("beneficiaryTaxIdNumber")
    val beneficiaryTaxIdNumber: String? = null,
    @SerializedName("beneficiaryAccountType")
    val beneficiaryAccountType: String? = null,

    @SerializedName("paymentDate")
    var paymentDate: String? = null,
    @SerializedName("beneficiaryName")
    var beneficiaryName: String? = null,


    @SerializedName("limitAuthorizationToken")
    var limitAuthorizationToken: String? = null,
    @Transient
    val editable: Boolean? = null
) : Parcelable {

    /**
     * Each String goes through writeString, which accepts null; valueOperation is the only field
     * written with writeDouble.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(EndToEnd)
        // payerBranch and payerAccountNumber are non-null here, and the reader asserts them back
        // with !!.
        parcel.writeString(payerBranch)
        parcel.writeDouble(valueOperation)
        parcel.writeString(payerAccountNumber)
        parcel.writeString(freeField)
        parcel.writeString(qrCodeValue)
        parcel.writeString(beneficiaryIspbCode)
        parcel.writeString(beneficiaryBranch)
        parcel.writeString(beneficiaryAccountNumber)
        parcel.writeString(beneficiaryTaxIdNumber)
        parcel.writeString(beneficiaryAccountType)
        parcel.writeString(paymentDate)
        parcel.writeString(beneficiaryName)
        parcel.writeString(limitAuthorizationToken)
        // A null flag is written alone; otherwise a presence marker precedes the value
        if (editable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single
            // 0.
            parcel.writeInt(if (editable) 1 else 0)
        }
    }

    /**
     * Returns 0 because no field carries special contents such as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PixPaymentInfo> {
        /**
         * Reading payerBranch or payerAccountNumber as null throws at the !!. The final argument
         * reads the presence marker and reads the boolean only when the marker is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): PixPaymentInfo {
            return PixPaymentInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        /**
         * Returns an array of the requested size with every slot set to null.
         */
        override fun newArray(size: Int): Array<PixPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixPaymentInfo> = Creator()
    }
}
