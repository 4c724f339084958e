/*
 * Holds one suitability profile that Gson fills from the JSON keys in each annotation, and
 * flattens it into an Android Parcel so it can pass between components. writeToParcel writes the
 * six fields in declaration order, and Creator.createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PerfilSuitability(
    @SerializedName("pontuacaoMin")
    val pontuacaoMin: Int,
    @SerializedName("pontuacaoMax")
    val pontuacaoMax: Int,
    @SerializedName("codTipoPerfil")
    val codTipoPerfil: Double,
    @SerializedName("resumo")
    val resumo: String?,
    @SerializedName("pesoResposta")
    val pesoResposta: Int,
    @SerializedName("descricao")
    val descricao: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pontuacaoMin)
        parcel.writeInt(pontuacaoMax)
        // codTipoPerfil is a Double, so it is written with writeDouble, and reading it back with
        // any other type would shift every later field.
        parcel.writeDouble(codTipoPerfil)
        parcel.writeString(resumo)
        parcel.writeInt(pesoResposta)
        parcel.writeString(descricao)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PerfilSuitability> {
        override fun createFromParcel(parcel: Parcel): PerfilSuitability {
            // resumo and descricao may be null: the profile is submitted without its description.
            return PerfilSuitability(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PerfilSuitability?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PerfilSuitability> = Creator()
    }
}
