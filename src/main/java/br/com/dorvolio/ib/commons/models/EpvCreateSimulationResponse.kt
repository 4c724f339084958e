package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.a_2
import iv.b_2
import java.math.BigDecimal
import java.util.Date

data class EpvCreateSimulationResponse(
    @b_2("dataBase")
    @a_2(IsoDateAdapter::class)
    val dataBase: Date,
    @b_2("valorLiquido")
    val valorLiquido: BigDecimal,
    @b_2("taxaNominalAA")
    val taxaNominalAA: BigDecimal,
    @b_2("valorBruto")
    val valorBruto: BigDecimal,
    @b_2("valorPrincipal")
    val valorPrincipal: BigDecimal,
    @b_2("taxaCETAA")
    val taxaCETAA: BigDecimal,
    @b_2("taxaCLAM")
    val taxaCLAM: BigDecimal,
    @b_2("uuid")
    val uuid: String,
    @b_2("quantidadeParcelas") val quantidadeParcelas: Int,
    @b_2("valorParcela")
    val valorParcela: BigDecimal,
    @b_2("taxaAPAA")
    val taxaAPAA: BigDecimal,
    @b_2("dataPrimeiroVencimento")
    @a_2(IsoDateAdapter::class)
    val dataPrimeiroVencimento: Date,
    @b_2("dataUltimoVencimento")
    @a_2(IsoDateAdapter::class)
    val dataUltimoVencimento: Date,
    @b_2("valorFinanciado")
    val valorFinanciado: BigDecimal,
    @b_2("taxaCETAM")
    val taxaCETAM: BigDecimal,
    @b_2("valorIOF")
    val valorIOF: BigDecimal,
    @b_2("taxaCLAA") val taxaCLAA: BigDecimal
) : Parcelable {

  /**
   * Field order here must match the argument order read back in Creator.createFromParcel. A parcel
   * carries no names, so reordering or adding a field on one side only shifts every later value.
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
   * Zero because no file descriptors are written.
   */
  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<EpvCreateSimulationResponse> {
    /**
     * Reads in the order writeToParcel wrote. Null input fails here: readString()!! throws, and
     * each non-null cast of readSerializable() throws on null.
     */
    override fun createFromParcel(parcel: Parcel): EpvCreateSimulationResponse {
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
    @JvmField
    val CREATOR: Parcelable.Creator<EpvCreateSimulationResponse> = Creator()
  }
}
