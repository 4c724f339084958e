/*
 * Represents one credit operation that Gson fills from the JSON keys named in @SerializedName,
 * with dataBase converted by IsoDateAdapter, and that Android can pass between components as a
 * Parcelable. writeToParcel flattens all twelve fields in a fixed order, and the nested Creator,
 * exposed through CREATOR, rebuilds an instance by reading them back in that same order. Any field
 * that is added, removed or reordered must be changed in both places.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

data class OperationModel(
    @SerializedName("Operacao")
    val operacao: String,
    @SerializedName("QuantidadeParcelas")
    val quantidadeParcelas: Int,
    @SerializedName("ValorParcela")
    val valorParcela: BigDecimal,
    @SerializedName("DataBase")
    @JsonAdapter(IsoDateAdapter::class)
    val dataBase: Date,
    @SerializedName("ValorCredito")
    val valorCredito: BigDecimal,
    @SerializedName("DataLiquidacaoContrato")
    val dataLiquidacaoContrato: String,
    @SerializedName("SituacaoContrato")
    val situacaoContrato: Int,
    @SerializedName("SituacaoContratoDescr")
    val situacaoContratoDescr: String,
    @SerializedName("CodigoInstalacao")
    val codigoInstalacao: String,
    @SerializedName("CodigoOrigem4")
    val codigoOrigem4: String,
    @SerializedName("Cedida")
    val cedida: Boolean,
    @SerializedName("TipoSistema")
    val tipoSistema: String
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(operacao)
        out.writeInt(quantidadeParcelas)
        // BigDecimal and Date go through Java serialization, so the exact decimal scale and the
        // millisecond time are kept.
        out.writeSerializable(valorParcela)
        out.writeSerializable(dataBase)
        out.writeSerializable(valorCredito)
        out.writeString(dataLiquidacaoContrato)
        out.writeInt(situacaoContrato)
        out.writeString(situacaoContratoDescr)
        out.writeString(codigoInstalacao)
        out.writeString(codigoOrigem4)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        out.writeInt(if (cedida) 1 else 0)
        out.writeString(tipoSistema)
    }

    override fun describeContents(): Int = 0

    // Reads the fields in the same order writeToParcel writes them
    class Creator : Parcelable.Creator<OperationModel> {
        /**
         * Each string read is forced non-null with !!, which holds because the constructor takes
         * only non-null strings, so writeToParcel never writes a null one.
         */
        override fun createFromParcel(parcel: Parcel): OperationModel = OperationModel(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as Date,
            parcel.readSerializable() as BigDecimal,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<OperationModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperationModel> = Creator()
    }
}
