/*
 * Holds monthlyIncome and uf, which Gson maps from the JSON names in the annotations, and makes
 * them Parcelable so they can be passed between Android components.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class EpvInfoResponse @JvmOverloads constructor(
    @SerializedName("rendaMensalSalarioMinimo")
    val monthlyIncome: BigDecimal,

    @SerializedName("uf")
    val uf: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // BigDecimal is written with Java serialization, and uf follows it. createFromParcel must
        // read the fields back in this same order.
        parcel.writeSerializable(monthlyIncome)
        parcel.writeString(uf)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpvInfoResponse> {
        override fun createFromParcel(parcel: Parcel): EpvInfoResponse {
            // Reads in the order writeToParcel wrote. The cast fails if the serializable is not a
            // BigDecimal, and the !! throws if a null string was written for uf.
            return EpvInfoResponse(
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EpvInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
