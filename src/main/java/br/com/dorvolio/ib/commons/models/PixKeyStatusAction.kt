/*
 * Parcelable enum of four key actions that are exchanged with JSON as plain strings.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
enum class PixKeyStatusAction: Parcelable {
    /**
     * Each SerializedName equals its constant's name, so Gson writes these strings unchanged and
     * reads an unknown string as null.
     */
    @SerializedName("CADASTRAR_CHAVE")
    CADASTRAR_CHAVE,
    @SerializedName("SOLICITAR_REIVINDICACAO")
    SOLICITAR_REIVINDICACAO,
    @SerializedName("SOLICITAR_PORTABILIDADE")
    SOLICITAR_PORTABILIDADE,
    @SerializedName("EXCLUIR_CHAVE")
    EXCLUIR_CHAVE
}
