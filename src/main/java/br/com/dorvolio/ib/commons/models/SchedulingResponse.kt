package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2
import java.math.BigDecimal

data class SchedulingResponse(

    @b_2("nsu")
    val nsu: String?,

    @b_2("valor")
    val value: BigDecimal?,

    @b_2("natureza")
    val nature: String?,

    @b_2("descricao")
    val description: String?,

    @b_2("dataRegistro")
    val registryDate: String?,

    @b_2("dataLancamento")
    val launchDate: String?,

    @b_2("tipoLancamento")
    val paymentType: String?,

    @b_2("dataOperacao")
    val dateOperation: String?,

    @b_2("complementoHistorico")
    val historicalComplement: String?

) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so reordering either side breaks unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nsu)
        // BigDecimal goes through writeSerializable, which accepts null, and the reader casts it
        // back to BigDecimal?.
        parcel.writeSerializable(value)
        parcel.writeString(nature)
        parcel.writeString(description)
        parcel.writeString(registryDate)
        parcel.writeString(launchDate)
        parcel.writeString(paymentType)
        parcel.writeString(dateOperation)
        parcel.writeString(historicalComplement)
    }

    /**
     * Returns 0 because nothing parceled here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchedulingResponse> {
        override fun createFromParcel(parcel: Parcel): SchedulingResponse {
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

        /**
         * The returned array is sized as requested and starts filled with nulls.
         */
        override fun newArray(size: Int): Array<SchedulingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
