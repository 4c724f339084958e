package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import iv.b_2

data class ContactResponse(
    @b_2("id")
    val id: Int,
    @b_2("documentoDestinatario")
    val documentRecipient: String?,
    @b_2("nome")
    val name: String?,
    @b_2("apelido")
    val nickname: String?,
    @b_2("numeroAgencia")
    val branchCode: String?,
    @b_2("numeroConta")
    val accountNumber: String?,
    @b_2("tipoTransferencia")
    val transferType: String?,
    @b_2("codigoBanco")
    val bankCode: String?,
    @b_2("nomeBanco")
    val bankName: String?,
    @b_2("tipoChavePix")
    val typeKeyPix: KeyTypeEnum?,
    @b_2("chavePix")
    val keyPix: String?,
    @b_2("tipoConta")
    val accountType: AccountTypeEnum?
) : Parcelable {

    /**
     * Write order must match the argument order read in createFromParcel exactly; a Parcel holds
     * no field names, so swapping two strings silently swaps their values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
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
            // Stored by constant name rather than ordinal, so reordering enum constants keeps
            // parcels readable.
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

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContactResponse> {
        override fun createFromParcel(parcel: Parcel): ContactResponse {
            val response: ContactResponse
            // A 0 flag gives null without reading a string. Any other flag reads the name, and
            // valueOf throws on an unknown one.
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
