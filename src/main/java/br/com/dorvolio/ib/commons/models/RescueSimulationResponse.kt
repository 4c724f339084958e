/*
 * Holds the unit price, operation quantity and five monetary amounts that Gson fills from the JSON
 * keys named in the annotations. It also implements Parcelable by hand, so an instance can be
 * passed through an Android Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class RescueSimulationResponse(
        @SerializedName("precoUnitarioRecompra")
        var unitPrice: Double,
        @SerializedName("quantidadeOperacao")
        var quantityOperation: Int,
        @SerializedName("valorBruto")
        var grossValue: BigDecimal,
        @SerializedName("valorIda")
        var valueIda: BigDecimal,
        @SerializedName("valorIof")
        var valueIof: BigDecimal,
        @SerializedName("valorIrf")
        var valueIrf: BigDecimal,
        @SerializedName("valorLiquido")
        var netValue: BigDecimal
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RescueSimulationResponse> {
        override fun createFromParcel(parcel: Parcel): RescueSimulationResponse {
            // Reads the fields in exactly the order writeToParcel writes them: a double, an int,
            // then five BigDecimals. Reordering either side shifts every value and can make the
            // BigDecimal casts fail.
            return RescueSimulationResponse(
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<RescueSimulationResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(unitPrice)
        parcel.writeInt(quantityOperation)
        // Parcel has no decimal type, so each BigDecimal goes through Java serialization and keeps
        // its exact scale instead of becoming a lossy double.
        parcel.writeSerializable(grossValue)
        parcel.writeSerializable(valueIda)
        parcel.writeSerializable(valueIof)
        parcel.writeSerializable(valueIrf)
        parcel.writeSerializable(netValue)
    }

}
