package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.a_2
import iv.b_2
import java.util.Date

data class ReceiptItemResponse(
    @a_2(IsoDateAdapter::class)
    @b_2("data")
    val data: Date,
    @b_2("nsu")
    val nsu: String,
    @b_2("tipoLiquidacao")
    val tipoLiquidacao: String,
    @b_2("destinatario")
    val destinatario: String,
    @b_2("valor")
    val valor: Double
): Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in exactly
     * this order. Reordering one side alone corrupts every field after the change.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
            // readSerializable returns the Date written above. Each !! throws if a null string was
            // written.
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
