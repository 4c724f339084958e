package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2
import java.math.BigDecimal

data class RescueSimulationResponse(
        @b_2("precoUnitarioRecompra")
        var unitPrice: Double,
        @b_2("quantidadeOperacao")
        var quantityOperation: Int,
        @b_2("valorBruto")
        var grossValue: BigDecimal,
        @b_2("valorIda")
        var valueIda: BigDecimal,
        @b_2("valorIof")
        var valueIof: BigDecimal,
        @b_2("valorIrf")
        var valueIrf: BigDecimal,
        @b_2("valorLiquido")
        var netValue: BigDecimal
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RescueSimulationResponse> {
        override fun createFromParcel(parcel: Parcel): RescueSimulationResponse {
            // Reads must follow the exact order writeToParcel uses: Double, Int, then the five
            // BigDecimals in constructor order. Any mismatch silently swaps values or fails the
            // casts.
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
     * Zero, since no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel relies on, so change both
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(unitPrice)
        parcel.writeInt(quantityOperation)
        parcel.writeSerializable(grossValue)
        parcel.writeSerializable(valueIda)
        parcel.writeSerializable(valueIof)
        parcel.writeSerializable(valueIrf)
        parcel.writeSerializable(netValue)
    }

}
