/*
 * Holds one receipt record that Gson fills from the JSON keys named in the annotations, and that
 * travels between Android components inside a Parcel. writeToParcel writes the eight fields in
 * constructor order, and the nested Creator reads them back in that same order. Adding, removing
 * or reordering a field means changing both sequences together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ResponseComprovantItem(
    @SerializedName("nsu") val nsu: String,
    @SerializedName("data") val data: Date,
    @SerializedName("tipoLiquidacao") val tipoLiquidacao: String,
    @SerializedName("valor") val valor: Double,
    @SerializedName("numeroMovimento") val numeroMovimento: Int,
    @SerializedName("status") val status: String,
    @SerializedName("codigoBarras") val codigoBarras: String,
    @SerializedName("finalidade") val finalidade: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nsu)
        // The Date goes through Java serialization rather than a primitive write, so
        // createFromParcel must read it with readSerializable and cast it back to Date.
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
            // Arguments are read positionally in exactly the write order; a string that reads back
            // null throws NullPointerException at its !! rather than producing a partly built
            // item.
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
        /**
         * JvmField exposes CREATOR as a plain static field, which is how Android's Parcelable
         * machinery finds the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseComprovantItem> = Creator()
    }
}
