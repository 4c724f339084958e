/*
 * Models a postal address that Gson reads from the JSON keys named in each annotation, renders it
 * as a one-line display string, and passes it between Android components as a Parcelable.
 * writeToParcel stores the nine fields as strings in constructor order, and Creator rebuilds the
 * object by reading them back in that same order, so the two must stay aligned.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import app.form.formatAccountNumber
import com.google.gson.annotations.SerializedName
import app.log.StringUtils

data class ProfileAddress(
    @SerializedName("logradouro")
    val logradouro: String?,
    @SerializedName("numero")
    val numero: String?,
    @SerializedName("complemento")
    val complemento: String?,
    @SerializedName("bairro")
    val bairro: String?,
    @SerializedName("cidade")
    val cidade: String?,
    @SerializedName("uf")
    val uf: String?,
    @SerializedName("cep")
    val cep: String?,
    @SerializedName("tipo")
    val type: String?,
    @SerializedName("codigoMunicipio")
    val cityCode: String?
) : Parcelable {
    override fun toString(): String {
        // A null or blank complement drops out entirely; otherwise it is followed by " ," before
        // the CEP part.
        val complemento = if (complemento == null || StringUtils.isBlank(complemento)) "" else "${complemento} ,"
        // Each null field renders as an empty string; uf is wrapped in parentheses only when
        // present, so uf "SP" ends the text with "(SP)." and a null uf leaves just ".".
        return "${logradouro ?: ""}, nº ${numero ?: ""}, $complemento " +
                "CEP ${cep?.formatAccountNumber() ?: ""}, ${bairro ?: ""}, ${cidade ?: ""} ${uf?.let { "($it)" } ?: ""}."
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logradouro)
        parcel.writeString(numero)
        parcel.writeString(complemento)
        parcel.writeString(bairro)
        parcel.writeString(cidade)
        parcel.writeString(uf)
        parcel.writeString(cep)
        parcel.writeString(type)
        parcel.writeString(cityCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProfileAddress> {
        /**
         * Reads are positional, so reordering here or in writeToParcel silently swaps fields.
         */
        override fun createFromParcel(parcel: Parcel): ProfileAddress {
            return ProfileAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfileAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAddress> = Creator()
    }
}
