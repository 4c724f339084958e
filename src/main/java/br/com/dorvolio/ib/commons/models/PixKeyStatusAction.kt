package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import iv.b_2

import kotlinx.parcelize.Parcelize

/**
 * Each constant's annotated string equals its name. Renaming a constant leaves that string
 * unchanged.
 */
@Parcelize
enum class PixKeyStatusAction: Parcelable {
    @b_2("CADASTRAR_CHAVE")
    CADASTRAR_CHAVE,
    @b_2("SOLICITAR_REIVINDICACAO")
    SOLICITAR_REIVINDICACAO,
    @b_2("SOLICITAR_PORTABILIDADE")
    SOLICITAR_PORTABILIDADE,
    @b_2("EXCLUIR_CHAVE")
    EXCLUIR_CHAVE
}
