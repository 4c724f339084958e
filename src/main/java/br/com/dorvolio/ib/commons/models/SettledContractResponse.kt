package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable

// Data class que implementa Parcelable para serialização/deserialização
data class SettledContractResponse(
    val equal: String,
    val description: String // Descrição do contrato
) : Parcelable {

    // Método para descrever o conteúdo do Parcelable (não precisa de implementação específica)
    override fun describeContents(): Int = 0

    // Método para escrever os dados do objeto em um Parcel
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must mirror createFromParcel: equal first, then description. Both are
        // non-null here, which is what the !! reads rely on.
        out.writeString(equal) // Escreve o valor de "equal"
        out.writeString(description) // Escreve a descrição
    }

    companion object {
        // Criador do Parcelable exposto ao Android
        @JvmField
        val CREATOR: Parcelable.Creator<SettledContractResponse> = Creator()
    }

    // Classe que implementa o criador (Creator) do Parcelable
    class Creator : Parcelable.Creator<SettledContractResponse> {
        /**
         * Reads two strings in the order writeToParcel wrote them; a null string in the parcel
         * makes !! throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SettledContractResponse {
            // Constrói um novo objeto SettledContractResponse a partir do Parcel
            return SettledContractResponse(
                parcel.readString()!!, // Lê o valor de "equal" (não pode ser nulo)
                parcel.readString()!! // Lê a descrição (não pode ser nula)
            )
        }

        override fun newArray(size: Int): Array<SettledContractResponse?> {
            // Cria um array de tamanho especificado
            return arrayOfNulls(size)
        }
    }
}
