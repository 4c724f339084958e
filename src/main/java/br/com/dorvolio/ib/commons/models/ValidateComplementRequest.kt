/*
 * Carries a person's marital state, spouse name, wealth, foreign-residence flag and declaration
 * for a document number. Gson uses the annotated Portuguese keys, not the Kotlin property names.
 * For Parcelable, writeToParcel writes six values and Creator reads them back in the same order.
 * Any change to one side must be made on the other, or fields are read into the wrong slots.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ValidateComplementRequest(
    @field:SerializedName("cpfCnpj")
    val cpfOrCnpj: String,
    @field:SerializedName("estadoCivil")
    val civilState: String,
    @field:SerializedName("nomeConjuge")
    val conjuge: String,
    @field:SerializedName("patrimonio")
    val patrimonio: Double,
    @field:SerializedName("domicilioExterior")
    val isExterior: Boolean,
    @field:SerializedName("compliance")
    val declaration: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cpfOrCnpj)
        out.writeString(civilState)
        out.writeString(conjuge)
        // Written as a raw double, so it must be read back with readDouble at the same position.
        out.writeDouble(patrimonio)
        // Parcel has no plain boolean write here, so true is stored as 1 and false as 0.
        out.writeInt(if (isExterior) 1 else 0)
        out.writeString(declaration)
    }

    class Creator : Parcelable.Creator<ValidateComplementRequest> {
        override fun createFromParcel(parcel: Parcel): ValidateComplementRequest {
            return ValidateComplementRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ValidateComplementRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateComplementRequest> = Creator()
    }
}
