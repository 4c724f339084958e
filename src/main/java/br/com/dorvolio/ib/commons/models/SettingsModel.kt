package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// Data class que implementa Parcelable para serialização/deserialização
data class SettingsModel(
    @SerializedName("title") val title: String?, // Título do item de configuração
    @SerializedName("identifier") val identifier: String, // Identificador do item
    @SerializedName("type") val type: String?, // Tipo do item de configuração
    @SerializedName("url") val url: String?, // URL associada ao item
    @SerializedName("action") val action: SettingsAction, // Ação associada ao item
    @SerializedName("enabled") val enabled: Boolean, // Indica se o item está habilitado
    var showLoading: Boolean = false // Indica se o item deve mostrar um indicador de carregamento
) : Parcelable {

    // Método para descrever o conteúdo do Parcelable (não precisa de implementação específica)
    override fun describeContents(): Int {
        return 0
    }

    // Método para escrever os dados do objeto em um Parcel
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in exactly the order createFromParcel reads them; reordering, adding
        // or removing a write here without the same change there shifts every later read.
        out.writeString(title) // Escreve o título
        out.writeString(identifier) // Escreve o identificador
        out.writeString(type) // Escreve o tipo
        out.writeString(url) // Escreve a URL
        // Only the enum constant's name is stored; createFromParcel restores it with valueOf,
        // which throws IllegalArgumentException if the name no longer matches a SettingsAction
        // constant.
        out.writeString(action.name) // Escreve o nome da ação
        // Booleans travel as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(if (enabled) 1 else 0) // Escreve o estado de "enabled" (converte boolean para int)
        // showLoading is a mutable flag but is still parceled, so its current value survives the
        // round trip.
        out.writeInt(if (showLoading) 1 else 0) // Escreve o estado de "showLoading" (converte boolean para int)
    }

    companion object {
        // Criador do Parcelable exposto ao Android
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsModel> = Creator()
    }

    // Classe que implementa o criador (Creator) do Parcelable
    class Creator : Parcelable.Creator<SettingsModel> {
        override fun createFromParcel(parcel: Parcel): SettingsModel {
            // Constrói um novo objeto SettingsModel a partir do Parcel
            return SettingsModel(
                parcel.readString(), // Lê o título
                parcel.readString()!!, // Lê o identificador (não pode ser nulo)
                parcel.readString(), // Lê o tipo
                parcel.readString(), // Lê a URL
                SettingsAction.valueOf(parcel.readString()!!), // Lê a ação associada (não pode ser nulo)
                parcel.readInt() != 0, // Lê o estado de "enabled" (converte int para boolean)
                parcel.readInt() != 0 // Lê o estado de "showLoading" (converte int para boolean)
            )
        }

        override fun newArray(size: Int): Array<SettingsModel?> {
            // Cria um array de tamanho especificado
            return arrayOfNulls(size)
        }
    }
}
