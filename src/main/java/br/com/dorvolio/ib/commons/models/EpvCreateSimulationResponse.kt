/*
 * Holds a simulation result that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable. Gson matches each field to the key in its SerializedName annotation, and
 * the three Date fields go through IsoDateAdapter. writeToParcel writes every field in constructor
 * order, and Creator.createFromParcel reads them back in that same order, so the two lists must
 * always change together. Android finds Creator through the static CREATOR field.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

data class EpvCreateSimulationResponse(
    @SerializedName("dataBase")
    @JsonAdapter(IsoDateAdapter::class)
    val dataBase: Date,
    @SerializedName("valorLiquido")
    val valorLiquido: BigDecimal,
    @SerializedName("taxaNominalAA")
    val taxaNominalAA: BigDecimal,
    @SerializedName("valorBruto")
    val valorBruto: BigDecimal,
    @SerializedName("valorPrincipal")
    val valorPrincipal: BigDecimal,
    @SerializedName("taxaCETAA")
    val taxaCETAA: BigDecimal,
    @SerializedName("taxaCLAM")
    val taxaCLAM: BigDecimal,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("quantidadeParcelas") val quantidadeParcelas: Int,
    @SerializedName("valorParcela")
    val valorParcela: BigDecimal,
    @SerializedName("taxaAPAA")
    val taxaAPAA: BigDecimal,
    @SerializedName("dataPrimeiroVencimento")
    @JsonAdapter(IsoDateAdapter::class)
    val dataPrimeiroVencimento: Date,
    @SerializedName("dataUltimoVencimento")
    @JsonAdapter(IsoDateAdapter::class)
    val dataUltimoVencimento: Date,
    @SerializedName("valorFinanciado")
    val valorFinanciado: BigDecimal,
    @SerializedName("taxaCETAM")
    val taxaCETAM: BigDecimal,
    @SerializedName("valorIOF")
    val valorIOF: BigDecimal,
    @SerializedName("taxaCLAA") val taxaCLAA: BigDecimal
) : Parcelable {

  /**
   * Each BigDecimal and Date goes through writeSerializable and is read back with readSerializable
   * and a cast, so swapping two fields of the same type would not fail but would silently exchange
   * their values.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeSerializable(dataBase)
      writeSerializable(valorLiquido)
      writeSerializable(taxaNominalAA)
      writeSerializable(valorBruto)
      writeSerializable(valorPrincipal)
      writeSerializable(taxaCETAA)
      writeSerializable(taxaCLAM)
      // uuid is written as a plain string, and the reader's non-null assertion throws if a null
      // string comes back.
      writeString(uuid)
      writeInt(quantidadeParcelas)
      writeSerializable(valorParcela)
      writeSerializable(taxaAPAA)
      writeSerializable(dataPrimeiroVencimento)
      writeSerializable(dataUltimoVencimento)
      writeSerializable(valorFinanciado)
      writeSerializable(taxaCETAM)
      writeSerializable(valorIOF)
      writeSerializable(taxaCLAA)
    }
  }

  /**
   * Zero means the parcel holds no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<EpvCreateSimulationResponse> {
    override fun createFromParcel(parcel: Parcel): EpvCreateSimulationResponse {
      // Arguments are positional, so each read must sit at the same index as its matching write
      // above, and a value of the wrong type fails the cast with a ClassCastException.
      return EpvCreateSimulationResponse(
          parcel.readSerializable() as Date,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as Date,
          parcel.readSerializable() as Date,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal,
          parcel.readSerializable() as BigDecimal)
    }

    override fun newArray(size: Int): Array<EpvCreateSimulationResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
     * machinery looks for it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<EpvCreateSimulationResponse> = Creator()
  }
}
