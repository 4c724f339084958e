/*
 * Carries a document number and a bank's code and name as a request body. Gson maps each field to
 * the JSON key in its annotation, and Parcelable lets the object move between Android components.
 * writeToParcel and Creator must keep the same field order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ValidateBankRequest(
    @field:SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @field:SerializedName("codigo")
    val codigo: String,
    @field:SerializedName("nome")
    val nome: String
) : Parcelable {
    /**
     * Builds the request from a BankItem, turning a null bank name into an empty string.
     */
    constructor(document: String, bankItem: BankItem) : this(
        cpfCnpj = document,
        codigo = bankItem.codigo,
        nome = bankItem.nome ?: ""
    )

    class Creator : Parcelable.Creator<ValidateBankRequest> {
        override fun createFromParcel(parcel: Parcel): ValidateBankRequest {
            // Reads cpfCnpj, codigo, nome in write order; a null string throws at the !!.
            return ValidateBankRequest(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ValidateBankRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateBankRequest> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cpfCnpj)
        out.writeString(codigo)
        out.writeString(nome)
    }
}
