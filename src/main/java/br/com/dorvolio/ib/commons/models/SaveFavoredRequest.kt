/*
 * Holds eleven non-null strings describing a recipient's bank account and Pix key, and makes the
 * object Parcelable. Each property is mapped by a Gson @SerializedName to a JSON key that differs
 * from its Kotlin name. writeToParcel and CREATOR.createFromParcel share one fixed field order and
 * together make up the Parcel round trip.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SaveFavoredRequest(
    @SerializedName("nome") val name: String,
    @SerializedName("CpfCnpjDestinatario") val documentRecipient: String,
    @SerializedName("apelido") val nickname: String,
    @SerializedName("numeroAgencia") val branchCode: String,
    @SerializedName("numeroConta") val accountNumber: String,
    @SerializedName("tipoTransferencia") val transferType: String,
    @SerializedName("codigoBanco") val bankCode: String,
    @SerializedName("nomeBanco") val bankName: String,
    @SerializedName("tipoChavePix") val typeKeyPix: String,
    @SerializedName("chavePix") val keyPix: String,
    @SerializedName("tipoConta") val accountType: String

) : Parcelable {

    /**
     * Writes all eleven properties as strings in constructor order. createFromParcel reads them
     * back by position only, so adding, removing or reordering a property means changing both
     * methods in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(documentRecipient)
        parcel.writeString(nickname)
        parcel.writeString(branchCode)
        parcel.writeString(accountNumber)
        parcel.writeString(transferType)
        parcel.writeString(bankCode)
        parcel.writeString(bankName)
        parcel.writeString(typeKeyPix)
        parcel.writeString(keyPix)
        parcel.writeString(accountType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveFavoredRequest> {
        override fun createFromParcel(parcel: Parcel): SaveFavoredRequest {
            // Reads the strings in the order writeToParcel wrote them. Each !! throws
            // NullPointerException if the parcel yields null, which writeToParcel does not produce
            // because every property is a non-null String.
            return SaveFavoredRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SaveFavoredRequest?> {
            return arrayOfNulls(size)
        }
    }

}
