/*
 * Models an account balance mapped from JSON by Moshi, with one holder-name string and six
 * BigDecimal amounts, each defaulting to an empty string or zero. Parcelling is done by hand:
 * writeToParcel writes the fields in declared order, and CREATOR reads them back in that same
 * order.
 */
package br.com.evravik.bmaccount.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.math.BigDecimal

data class BMSaldoAccount(
    @Json(name = "nomeTitulas") var nomeTitulas: String = "",
    @Json(name = "saldoTotal") var saldoTotal: BigDecimal = BigDecimal(0),
    @Json(name = "saldoBloqueado") var saldoBloqueado: BigDecimal = BigDecimal(0),
    @Json(name = "limite") var limite: BigDecimal = BigDecimal(0),
    @Json(name = "cpmf") var cpmf: BigDecimal = BigDecimal(0),
    @Json(name = "saldoDisponivel") var saldoDisponivel: BigDecimal = BigDecimal(0),
    @Json(name = "valorBloqueado") var valorBloqueado: BigDecimal = BigDecimal(0)
) : Parcelable {

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<BMSaldoAccount> {

        override fun createFromParcel(parcel: Parcel): BMSaldoAccount {
            // Reads must match the write order exactly, so swapping any two lines silently mixes
            // up amounts; the !! throws if a null name was written.
            return BMSaldoAccount(
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
            )
        }

        override fun newArray(size: Int): Array<BMSaldoAccount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BigDecimal goes through writeSerializable, which keeps its scale, so 10.50 comes back as
     * 10.50 rather than 10.5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(nomeTitulas)
            writeSerializable(saldoTotal)
            writeSerializable(saldoBloqueado)
            writeSerializable(limite)
            writeSerializable(cpmf)
            writeSerializable(saldoDisponivel)
            writeSerializable(valorBloqueado)
        }
    }
}
