/*
 * Holds a contact that Gson maps from the JSON keys given in @SerializedName, and lets it travel
 * through Android Parcels. writeToParcel writes the fields in declaration order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must change together.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContactResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("documentoDestinatario")
    val documentRecipient: String?,
    @SerializedName("nome")
    val name: String?,
    @SerializedName("apelido")
    val nickname: String?,
    @SerializedName("numeroAgencia")
    val branchCode: String?,
    @SerializedName("numeroConta")
    val accountNumber: String?,
    @SerializedName("tipoTransferencia")
    val transferType: String?,
    @SerializedName("codigoBanco")
    val bankCode: String?,
    @SerializedName("nomeBanco")
    val bankName: String?,
    @SerializedName("tipoChavePix")
    val typeKeyPix: KeyTypeEnum?,
    @SerializedName("chavePix")
    val keyPix: String?,
    @SerializedName("tipoConta")
    val accountType: AccountTypeEnum?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Any property added to the constructor must be written here and read at the same position
        // in createFromParcel, or every later read shifts.
        out.writeInt(id)
        out.writeString(documentRecipient)
        out.writeString(name)
        out.writeString(nickname)
        out.writeString(branchCode)
        out.writeString(accountNumber)
        out.writeString(transferType)
        out.writeString(bankCode)
        out.writeString(bankName)
        // Nullable enums are written as a presence flag followed by the constant name
        if (typeKeyPix == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Only the constant name is stored, so valueOf on the reading side throws if that name
            // no longer matches a constant.
            out.writeString(typeKeyPix.name)
        }
        out.writeString(keyPix)
        if (accountType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(accountType.name)
        }
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContactResponse> {
        override fun createFromParcel(parcel: Parcel): ContactResponse {
            val response: ContactResponse
            // Arguments follow the write order. For each enum, the flag int is read first, and the
            // name is read only when the flag is not 0, matching the 0/1 flag written above.
            response = ContactResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else KeyTypeEnum.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AccountTypeEnum.valueOf(parcel.readString()!!)
            )
            return response
        }

        override fun newArray(size: Int): Array<ContactResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactResponse> = Creator()
    }
}
