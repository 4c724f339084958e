package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class RechargeValue(
        @b_2("valorMaximo")
        val valorMaximo: Double,
        @b_2("validadeProduto")
        val validadeProduto: Int,
        @b_2("valorBonus")
        val valorBonus: Double,
        @b_2("valorMinimo")
        val valorMinimo: Double,
        @b_2("custoRecarga")
        val custoRecarga: Double,
        @b_2("nomeProduto")
        val nomeProduto: String,
        @b_2("detalheProduto")
        val detalheProduto: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeValue> = object : Parcelable.Creator<RechargeValue> {
            override fun createFromParcel(parcel: Parcel): RechargeValue {
                // Reads must match writeToParcel in order and type; swapping any two shifts every
                // later value.
                return RechargeValue(
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RechargeValue?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order is the layout CREATOR reads back, so change both together.
        dest.writeDouble(valorMaximo)
        dest.writeInt(validadeProduto)
        dest.writeDouble(valorBonus)
        dest.writeDouble(valorMinimo)
        dest.writeDouble(custoRecarga)
        dest.writeString(nomeProduto)
        dest.writeString(detalheProduto)
    }
}
