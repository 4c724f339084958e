package br.com.dorvolio.ib.commons.models

/**
 * One row of the my-keys list: a section title, or a key shown as registered, in progress or
 * waiting for the user to accept or answer.
 */
sealed class PixKeyItem {
    data class Section(val name: String = "") : PixKeyItem()
    data class Registered(val value: PixKeyResponse) : PixKeyItem()
    data class InProgress(val value: PixKeyResponse) : PixKeyItem()
    data class Accept(val value: PixKeyResponse) : PixKeyItem()
}
