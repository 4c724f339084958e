package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

/**
 * Every field is non-null, so writeToParcel never writes a null string. The `!!` reads in
 * createFromParcel fail only on a parcel this class did not write.
 */
data class SaveFavoredRequest(
    @b_2("nome") val name: String,
    @b_2("CpfCnpjDestinatario") val documentRecipient: String,
    @b_2("apelido") val nickname: String,
    @b_2("numeroAgencia") val branchCode: String,
    @b_2("numeroConta") val accountNumber: String,
    @b_2("tipoTransferencia") val transferType: String,
    @b_2("codigoBanco") val bankCode: String,
    @b_2("nomeBanco") val bankName: String,
    @b_2("tipoChavePix") val typeKeyPix: String,
    @b_2("chavePix") val keyPix: String,
    @b_2("tipoConta") val accountType: String

) : Parcelable {

    /**
     * The order of these writes is the parcel format. createFromParcel reads by position, so any
     * added, removed or reordered field must change both methods together.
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
        /**
         * The arguments follow constructor order, which matches the write order. A null string
         * here throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SaveFavoredRequest {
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
