/*
 * Passes payment details between Android components by flattening them into a Parcel and
 * rebuilding them from it. writeToParcel writes the nested PaymentModelView first, then five
 * strings, then a flag and the nullable value, then the trailing fields. Creator.createFromParcel
 * reads everything back in exactly that order, and CREATOR exposes it to the Parcelable framework.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

data class PaymentDetailsModelView(
    val paymentModelView: PaymentModelView,
    val paymentDateForView: String,
    val paymentDate: String,
    val billetReceipt: String,
    val payDate: String,
    val nsuComprovante: String,
    val value: Double?,
    val authenticationNumber: Int = 0,
    val cedente: String = "",
    val cpfCnpjPagador: String = "",
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The nested model writes itself first, so PaymentModelView.CREATOR must be the first
            // read in createFromParcel, or every later field shifts.
            paymentModelView.writeToParcel(out, flags)
            writeString(paymentDateForView)
            writeString(paymentDate)
            writeString(billetReceipt)
            writeString(payDate)
            writeString(nsuComprovante)
            // Presence flag followed by the value, since it is nullable
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(value)
            }
            writeInt(authenticationNumber)
            writeString(cedente)
            writeString(cpfCnpjPagador)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PaymentDetailsModelView> {
        /**
         * Reads must mirror the write order. Each readString()!! throws if a null string was
         * written.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentDetailsModelView(
            paymentModelView = PaymentModelView.CREATOR.createFromParcel(parcel),
            paymentDateForView = parcel.readString()!!,
            paymentDate = parcel.readString()!!,
            billetReceipt = parcel.readString()!!,
            payDate = parcel.readString()!!,
            nsuComprovante = parcel.readString()!!,
            value = if (parcel.readInt() == 0) null else {
                // The double is read only when the flag is nonzero. For example, flag 1 followed
                // by 12.5 yields 12.5, while flag 0 yields null and consumes no double.
                parcel.readDouble()
            },
            authenticationNumber = parcel.readInt(),
            cedente = parcel.readString()!!,
            cpfCnpjPagador = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PaymentDetailsModelView>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetailsModelView> = Creator()
    }
}
