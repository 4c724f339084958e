package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2
import java.math.BigDecimal
import java.util.Date

class StatementEntry(
    @b_2("descricao")
    val description: String,
    @b_2("dataMovimento")
    val moveDate: Date,
    @b_2("natureza")
    val nature: String,
    @b_2("saldoAtualizado")
    val updatedBalance: BigDecimal,
    @b_2("valor")
    val amount: BigDecimal,
    @b_2("nome")
    val originName: String,
    @b_2("banco")
    val originBankCode: String?,
    @b_2("nomeAgencia")
    val originBranchCode: String,
    @b_2("conta")
    val originAccountNumber: String?,
    @b_2("cpfCnpj")
    val originDocumentNumber: String?,
    @b_2("bancoContraparte")
    val counterpartBankCode: String?,
    @b_2("agenciaContraparte")
    val counterpartBranchCode: String?,
    @b_2("contaContraparte")
    val counterpartAccountNumber: String?,
    @b_2("cpfCnpjContraparte")
    val counterpartDocumentNumber: String?,
    @b_2("nomeContraparte")
    val counterpartName: String?,
    @b_2("scheduledDate")
    val scheduledDate: Date? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order must match the argument order read in createFromParcel; moving one write
     * misaligns every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        // Date and BigDecimal go through Java serialization; writeSerializable also accepts null,
        // which scheduledDate relies on.
        out.writeSerializable(moveDate)
        out.writeString(nature)
        out.writeSerializable(updatedBalance)
        out.writeSerializable(amount)
        out.writeString(originName)
        out.writeString(originBankCode)
        out.writeString(originBranchCode)
        out.writeString(originAccountNumber)
        out.writeString(originDocumentNumber)
        out.writeString(counterpartBankCode)
        out.writeString(counterpartBranchCode)
        out.writeString(counterpartAccountNumber)
        out.writeString(counterpartDocumentNumber)
        out.writeString(counterpartName)
        out.writeSerializable(scheduledDate)
    }

    companion object {
        const val ARG = "StatementEntry"

        @JvmField
        val CREATOR: Parcelable.Creator<StatementEntry> = Creator()
    }

    class Creator : Parcelable.Creator<StatementEntry> {
        /**
         * Fields written as non-null are read with !!, so a null there throws here.
         */
        override fun createFromParcel(parcel: Parcel) = StatementEntry(
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as BigDecimal,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?
        )

        override fun newArray(size: Int) = arrayOfNulls<StatementEntry>(size)
    }
}
