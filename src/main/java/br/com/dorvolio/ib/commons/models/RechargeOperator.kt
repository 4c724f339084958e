/*
 * Describes a recharge operator received as JSON, with its minimum and maximum values and its
 * category, and makes it Parcelable. Every constructor parameter has a default, so Kotlin also
 * emits a no-argument constructor. The parcel path writes the six fields in declaration order, and
 * Creator reads them back in that same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RechargeOperator(
    @SerializedName("valorMaximo")
    val valorMaximo: Double = 0.0,
    @SerializedName("categoriaRecarga")
    val categoriaRecarga: String = "",
    @SerializedName("nome")
    val nome: String = "",
    @SerializedName("operadoraId")
    val operadoraId: Int = 0,
    @SerializedName("valorMinimo")
    val valorMinimo: Double = 0.0,
    @SerializedName("tipoRecarga")
    val tipoRecarga: String = ""
): Parcelable {

    /**
     * Doubles, strings and the int are interleaved, so reordering a write without the matching
     * read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(valorMaximo)
        parcel.writeString(categoriaRecarga)
        parcel.writeString(nome)
        parcel.writeInt(operadoraId)
        parcel.writeDouble(valorMinimo)
        parcel.writeString(tipoRecarga)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RechargeOperator> {
        override fun createFromParcel(parcel: Parcel): RechargeOperator {
            return RechargeOperator(
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RechargeOperator?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeOperator> = Creator()
    }
}
