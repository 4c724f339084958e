package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2
import java.util.Date

data class ResponseComprovantItem(
    @b_2("nsu") val nsu: String,
    @b_2("data") val data: Date,
    @b_2("tipoLiquidacao") val tipoLiquidacao: String,
    @b_2("valor") val valor: Double,
    @b_2("numeroMovimento") val numeroMovimento: Int,
    @b_2("status") val status: String,
    @b_2("codigoBarras") val codigoBarras: String,
    @b_2("finalidade") val finalidade: String
) : Parcelable {

    /**
     * Fields are read back in this exact order and type in createFromParcel; reordering either
     * side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nsu)
        // Date goes as Serializable and is cast back to Date on read.
        parcel.writeSerializable(data)
        parcel.writeString(tipoLiquidacao)
        parcel.writeDouble(valor)
        parcel.writeInt(numeroMovimento)
        parcel.writeString(status)
        parcel.writeString(codigoBarras)
        parcel.writeString(finalidade)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResponseComprovantItem> {
        override fun createFromParcel(parcel: Parcel): ResponseComprovantItem {
            // Each !! throws on a null string; only non-null properties are ever written.
            return ResponseComprovantItem(
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ResponseComprovantItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseComprovantItem> = Creator()
    }
}
