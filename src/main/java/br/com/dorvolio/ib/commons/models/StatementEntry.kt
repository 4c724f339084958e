/*
 * Holds one bank statement entry, filled from JSON by Gson using the serialized names on each
 * property, and passed between Android components as a Parcelable. writeToParcel writes the
 * properties in constructor order and Creator.createFromParcel reads them back in that same order,
 * so the two lists must change together. Dates and amounts go through Java serialization, while
 * the text fields are written as plain strings.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

class StatementEntry(
    @SerializedName("descricao")
    val description: String,
    @SerializedName("dataMovimento")
    val moveDate: Date,
    @SerializedName("natureza")
    val nature: String,
    @SerializedName("saldoAtualizado")
    val updatedBalance: BigDecimal,
    @SerializedName("valor")
    val amount: BigDecimal,
    @SerializedName("nome")
    val originName: String,
    @SerializedName("banco")
    val originBankCode: String?,
    @SerializedName("nomeAgencia")
    val originBranchCode: String,
    @SerializedName("conta")
    val originAccountNumber: String?,
    @SerializedName("cpfCnpj")
    val originDocumentNumber: String?,
    @SerializedName("bancoContraparte")
    val counterpartBankCode: String?,
    @SerializedName("agenciaContraparte")
    val counterpartBranchCode: String?,
    @SerializedName("contaContraparte")
    val counterpartAccountNumber: String?,
    @SerializedName("cpfCnpjContraparte")
    val counterpartDocumentNumber: String?,
    @SerializedName("nomeContraparte")
    val counterpartName: String?,
    @SerializedName("scheduledDate")
    val scheduledDate: Date? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Each write here is paired by position with a read in createFromParcel, so adding, removing
     * or reordering a property needs the same change in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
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
        // scheduledDate is often null, which writeSerializable accepts and which is read back
        // through the nullable Date cast.
        out.writeSerializable(scheduledDate)
    }

    companion object {
        const val ARG = "StatementEntry"

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StatementEntry> = Creator()
    }

    class Creator : Parcelable.Creator<StatementEntry> {
        /**
         * The reads marked !! match the non-null constructor parameters: description, nature,
         * originName and originBranchCode. The bare reads match the nullable ones.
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
