/*
 * Carries three strings that Gson maps to the JSON keys named in the annotations and that Android
 * can pass between components as a Parcel. writeToParcel and the CREATOR must keep the same field
 * order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SchedulingReceiptRequest(
    @SerializedName("nsu")
    val nsu: String,
    @SerializedName("codigoAgencia")
    val branchCode: String,
    @SerializedName("numeroConta")
    val accountNumber: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nsu)
        out.writeString(branchCode)
        out.writeString(accountNumber)
    }

    companion object CREATOR : Parcelable.Creator<SchedulingReceiptRequest> {
        override fun createFromParcel(parcel: Parcel): SchedulingReceiptRequest {
            // Each read is asserted non-null with !!, so a parcel holding a null string here
            // throws instead of building the request.
            return SchedulingReceiptRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SchedulingReceiptRequest?> {
            return arrayOfNulls(size)
        }
    }
}
