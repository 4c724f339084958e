/*
 * Holds one scheduling entry as Gson reads it from JSON, using each field's serialized name, and
 * lets it pass between Android components as a Parcelable. writeToParcel and createFromParcel must
 * handle the nine fields in the same order, because a Parcel is read back by position. The amount
 * travels as a Serializable, so a null amount stays null.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class SchedulingResponse(

    @SerializedName("nsu")
    val nsu: String?,

    @SerializedName("valor")
    val value: BigDecimal?,

    @SerializedName("natureza")
    val nature: String?,

    @SerializedName("descricao")
    val description: String?,

    @SerializedName("dataRegistro")
    val registryDate: String?,

    @SerializedName("dataLancamento")
    val launchDate: String?,

    @SerializedName("tipoLancamento")
    val paymentType: String?,

    @SerializedName("dataOperacao")
    val dateOperation: String?,

    @SerializedName("complementoHistorico")
    val historicalComplement: String?

) : Parcelable {

    /**
     * Writes the fields in constructor order. A new field must go in at the same position here and
     * in createFromParcel, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nsu)
        // Parcel has no BigDecimal writer, so the value is stored as a Serializable, which also
        // accepts null.
        parcel.writeSerializable(value)
        parcel.writeString(nature)
        parcel.writeString(description)
        parcel.writeString(registryDate)
        parcel.writeString(launchDate)
        parcel.writeString(paymentType)
        parcel.writeString(dateOperation)
        parcel.writeString(historicalComplement)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchedulingResponse> {
        override fun createFromParcel(parcel: Parcel): SchedulingResponse {
            // Reads in the same order as writeToParcel. The cast to BigDecimal? keeps a missing
            // amount as null instead of failing.
            return SchedulingResponse(
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SchedulingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
