/*
 * Models one bank account from JSON: four strings, a situation and a modality, plus a mutable
 * saldo that starts null and can be attached later. It is parcelled by hand as a flat stream: the
 * four strings, then the fields of situacao and modalidade, then an int flag, and then the
 * balance's own fields only when one is present.
 */
package br.com.evravik.bmaccount.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class BMUserAccount(
    @Json(name = "coligada") val coligada: String,
    @Json(name = "agencia") val agencia: String,
    @Json(name = "conta") val conta: String,
    @Json(name = "titularidade") val titularidade: String,
    @Json(name = "situacao") val situacao: SituationAccount,
    @Json(name = "modalidade") val modalidade: ModalityAccount,
    var saldo: BMSaldoAccount? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BMUserAccount> {

        override fun createFromParcel(parcel: Parcel): BMUserAccount {
            // Each of situacao and modalidade is rebuilt from two consecutive strings, so its
            // writeToParcel must emit exactly two strings in constructor order.
            return BMUserAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                SituationAccount(parcel.readString()!!, parcel.readString()!!),
                ModalityAccount(parcel.readString()!!, parcel.readString()!!),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The nested balance is read inline from the same parcel, continuing right
                    // after the flag.
                    BMSaldoAccount.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<BMUserAccount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(coligada)
            writeString(agencia)
            writeString(conta)
            writeString(titularidade)
            situacao.writeToParcel(parcel, flags)
            modalidade.writeToParcel(parcel, flags)
            // Writes 1 and then the balance, or just 0 when saldo is null; the reader then returns
            // null and reads nothing more.
            saldo?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }
    }
}
