/*
 * Carries a phone recharge request paid by debit: the debit account identifiers, the phone number
 * parts, the operator id and the amount, serialized to JSON under Gson names. It also implements
 * Parcelable so the request can pass between Android components. writeToParcel and
 * Creator.createFromParcel must stay in lockstep, with all nine fields in the same order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RechargeRequest(
    @SerializedName("codigoAgenciaDebito")
    val codigoAgenciaDebito: String = "",
    @SerializedName("ddd")
    val ddd: Int = 0,
    @SerializedName("ddi")
    val ddi: Int = 0,
    @SerializedName("valor")
    val valor: Double = 0.0,
    @SerializedName("numeroTelefone")
    val numeroTelefone: Int = 0,
    @SerializedName("operadoraId")
    val operadoraId: Int = 0,
    @SerializedName("codigoColigadaDebito")
    val codigoColigadaDebito: String = "",
    @SerializedName("numeroContaDebito")
    val numeroContaDebito: String = "",
    @SerializedName("cedente")
    val cedente: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigoAgenciaDebito)
        parcel.writeInt(ddd)
        parcel.writeInt(ddi)
        parcel.writeDouble(valor)
        // numeroTelefone is a 32-bit Int, so it holds values only up to 2147483647.
        parcel.writeInt(numeroTelefone)
        parcel.writeInt(operadoraId)
        parcel.writeString(codigoColigadaDebito)
        parcel.writeString(numeroContaDebito)
        parcel.writeString(cedente)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RechargeRequest> {
        override fun createFromParcel(parcel: Parcel): RechargeRequest {
            // The read order mirrors writeToParcel exactly. The string reads use !!, so a null
            // string in the parcel throws a NullPointerException here.
            return RechargeRequest(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls of the requested size, for the caller to fill.
         */
        override fun newArray(size: Int): Array<RechargeRequest?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeRequest> = Creator()
    }
}
