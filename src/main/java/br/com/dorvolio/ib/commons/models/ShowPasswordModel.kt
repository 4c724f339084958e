package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// Data class que implementa Parcelable para serialização/deserialização
data class ShowPasswordModel(
    @SerializedName("password") val password: String // Senha armazenada no modelo
) : Parcelable {

    // Método para escrever os dados do objeto em um Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The single field is written as a string; createFromParcel reads it back with !!, relying
        // on password being non-null as the constructor requires.
        parcel.writeString(password) // Escreve a senha no Parcel
    }

    // Método para descrever o conteúdo do Parcelable (não precisa de implementação específica)
    override fun describeContents(): Int {
        // Zero because the parcel holds only a string and no file descriptors.
        return 0
    }

    companion object {
        // Criador do Parcelable exposto ao Android
        @JvmField
        val CREATOR: Parcelable.Creator<ShowPasswordModel> = Creator()
    }

    // Classe que implementa o criador (Creator) do Parcelable
    class Creator : Parcelable.Creator<ShowPasswordModel> {
        override fun createFromParcel(parcel: Parcel): ShowPasswordModel {
            // Constrói um novo objeto ShowPasswordModel a partir do Parcel
            return ShowPasswordModel(
                parcel.readString()!! // Lê a senha (não pode ser nula)
            )
        }

        override fun newArray(size: Int): Array<ShowPasswordModel?> {
            // Cria um array de tamanho especificado
            return arrayOfNulls(size)
        }
    }
}
