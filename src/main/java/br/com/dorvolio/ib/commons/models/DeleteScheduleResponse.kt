/*
 * Carries a Gson-mapped reply of codigoErro, mensagem and numeroAgendamento and makes it
 * Parcelable. writeToParcel and Creator.createFromParcel must keep the same int, string, int field
 * order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteScheduleResponse(
    @SerializedName("codigoErro") val codigoErro: Int,
    @SerializedName("mensagem") val mensagem: String,
    @SerializedName("numeroAgendamento") val numeroAgendamento: Int
) : Parcelable {
    class Creator : Parcelable.Creator<DeleteScheduleResponse> {
        /**
         * Reads the fields in writeToParcel's order; if mensagem comes back null, the !! throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            DeleteScheduleResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
            )

        override fun newArray(size: Int) =
            arrayOfNulls<DeleteScheduleResponse?>(size)
    }

    companion object {
        /**
         * Exposed as a static field so that Android's Parcelable lookup by name can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteScheduleResponse> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(codigoErro)
        out.writeString(mensagem)
        out.writeInt(numeroAgendamento)
    }
}
