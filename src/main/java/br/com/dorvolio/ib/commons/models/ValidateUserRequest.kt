/*
 * Carries identity details for a document number: ID number, issuing body, issue date, gender and
 * father's name. Gson serialises each field under its annotated Portuguese key. Parcelable stores
 * all six fields as strings. Because every field is a String, a mismatched read order fails
 * silently with values in the wrong properties rather than with an error.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ValidateUserRequest(
    @field:SerializedName("cpfCnpj")
    val cpfOrCnpj: String,
    @field:SerializedName("identidade")
    val documentNumber: String,
    @field:SerializedName("orgaoEmissor")
    val orgao: String,
    @field:SerializedName("dataExpedicao")
    val expeditionDate: String,
    @field:SerializedName("sexo")
    val gender: String,
    @field:SerializedName("nomePai")
    val fatherName: String
) : Parcelable {
    class Creator : Parcelable.Creator<ValidateUserRequest> {
        override fun createFromParcel(parcel: Parcel): ValidateUserRequest {
            // Arguments follow the write order: cpfOrCnpj, documentNumber, orgao, expeditionDate,
            // gender, fatherName.
            return ValidateUserRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ValidateUserRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateUserRequest> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cpfOrCnpj)
        out.writeString(documentNumber)
        out.writeString(orgao)
        out.writeString(expeditionDate)
        out.writeString(gender)
        out.writeString(fatherName)
    }
}
