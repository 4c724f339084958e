package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import iv.b_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelable through Parcelize, so every property type must itself be parcelable. Only id, action
 * and actions may be null; all other fields are required.
 */
@Parcelize
data class CreditCardListModel(
    @b_2("uuid")
    val id: String?,
    @b_2("embossName")
    val embossName: String,
    @b_2("label")
    val label: String,
    @b_2("action")
    val action: CardListAction?,
    @b_2("actions")
    val actions: List<ActionItem>?,
    @b_2("expirationDate")
    val expirationDate: String,
    @b_2("last4Digits")
    val last4Digits: String,
    @b_2("logoNumber")
    val logoNumber: String,
    @b_2("status")
    val status: CardListItemStatus,
    @b_2("logoUrl")
    val logoUrl: String,
    @b_2("logoName")
    val logoName: String,
    @b_2("backgroundUrl")
    val backgroundUrl: String,
    @b_2("cardType")
    val cardType: CardType
) : Parcelable {

    /**
     * At most one of isCredit and isDebit is true, since each compares cardType to a different
     * constant.
     */
    fun isCredit(): Boolean {
         return cardType == CardType.CREDIT
    }

    fun isDebit(): Boolean {
        return cardType == CardType.DEBIT
    }
}
