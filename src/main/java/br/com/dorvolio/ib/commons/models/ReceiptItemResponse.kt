/*
 * Holds one receipt entry that Gson maps from JSON and that can travel inside Android Parcels.
 * Gson fills the fields by their serialized names and reads the date through IsoDateAdapter.
 * writeToParcel and the nested Creator then copy the same five values out and back in one fixed
 * order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ReceiptItemResponse(
    @JsonAdapter(IsoDateAdapter::class)
    @SerializedName("data")
    val data: Date,
    @SerializedName("nsu")
    val nsu: String,
    @SerializedName("tipoLiquidacao")
    val tipoLiquidacao: String,
    @SerializedName("destinatario")
    val destinatario: String,
    @SerializedName("valor")
    val valor: Double
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Date goes through Java serialization and the read side casts it back. Every field must
        // be read back in exactly this order.
        parcel.writeSerializable(data)
        parcel.writeString(nsu)
        parcel.writeString(tipoLiquidacao)
        parcel.writeString(destinatario)
        parcel.writeDouble(valor)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReceiptItemResponse> {
        override fun createFromParcel(parcel: Parcel): ReceiptItemResponse {
            // Each !! throws a NullPointerException if the parcel hands back a null string.
            return ReceiptItemResponse(
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ReceiptItemResponse?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptItemResponse> = Creator()
    }
}
