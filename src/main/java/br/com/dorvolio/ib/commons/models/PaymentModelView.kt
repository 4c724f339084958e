/*
 * Carries one payment's account, amount, date, barcode, beneficiary and payer details between
 * Android components through a hand-written Parcelable implementation. writeToParcel writes every
 * field in constructor order, and Creator.createFromParcel reads them back in that same order, so
 * the two must stay aligned field for field. Nullable strings go straight through writeString and
 * readString. The optional enum and the optional discount list are each preceded by an int
 * presence flag.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.provider.PaymentChangeValueEnabledModel

/**
 * Default values apply only when the class is built in code, because unparceling passes every
 * argument positionally.
 */
data class PaymentModelView(
    val userName: String,
    val bankCode: String,
    val branchCode: String,
    val accountNumber: String,
    val originalValue: Double,
    val totalValue: Double,
    val movementDate: String,
    val barCode: String,
    val beneficiaryTradingName: String,
    val beneficiaryCompanyName: String?,
    val cnpjCpfPagador: String?,
    val payerCompanyName: String?,
    val discountValue: Double,
    val abatementValue: Double = 0.0,
    val taxValue: Double,
    val fineValue: Double,
    val titleIdNum: String,
    val isConvenio: Boolean = false,
    val nsu: String,
    val digitableLine: String,
    val serviceType: String,
    val dueDate: String,
    var operationDate: String?,
    var cnpjOrCPFBeneficiary: String?,
    var emittingBank: String?,
    val minValue: Double = 0.0,
    val typeValue: RenneViaTypeValue?,
    val informationChangeValue: PaymentChangeValueEnabledModel,
    var discounts: List<Discounts>? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentModelView> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentModelView> {
        override fun createFromParcel(parcel: Parcel): PaymentModelView {
            // Each read consumes the next value written by writeToParcel, so adding or reordering
            // a field needs the matching change in both places. A null read for a non-null string
            // fails at its !! with a NullPointerException.
            return PaymentModelView(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else RenneViaTypeValue.valueOf(parcel.readString()!!),
                PaymentChangeValueEnabledModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // A leading 0 gives a null list; otherwise the next int is the count, so the
                    // sequence 1 then 2 reads two Discounts back to back.
                    Discounts.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentModelView?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userName)
        out.writeString(bankCode)
        out.writeString(branchCode)
        out.writeString(accountNumber)
        out.writeDouble(originalValue)
        out.writeDouble(totalValue)
        out.writeString(movementDate)
        out.writeString(barCode)
        out.writeString(beneficiaryTradingName)
        out.writeString(beneficiaryCompanyName)
        out.writeString(cnpjCpfPagador)
        out.writeString(payerCompanyName)
        out.writeDouble(discountValue)
        out.writeDouble(abatementValue)
        out.writeDouble(taxValue)
        out.writeDouble(fineValue)
        out.writeString(titleIdNum)
        // The Boolean travels as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (isConvenio) 1 else 0)
        out.writeString(nsu)
        out.writeString(digitableLine)
        out.writeString(serviceType)
        out.writeString(dueDate)
        out.writeString(operationDate)
        out.writeString(cnpjOrCPFBeneficiary)
        out.writeString(emittingBank)
        out.writeDouble(minValue)
        // The enum is written by name after flag 1, and valueOf throws IllegalArgumentException on
        // read if no constant has that name.
        if (typeValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(typeValue.name)
        }
        // The non-null nested model is written inline with no flag and is read back through its
        // own CREATOR at the same position.
        informationChangeValue.writeToParcel(out, flags)
        if (discounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(discounts!!.size)
            discounts!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}
