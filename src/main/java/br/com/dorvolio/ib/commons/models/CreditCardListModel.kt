/*
 * Holds one card entry that Gson fills from JSON by the @SerializedName keys, and that @Parcelize
 * makes Parcelable so it can pass between Android components.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The generated Parcelable code writes every constructor property, including the nullable id read
 * from the uuid key.
 */
@Parcelize
data class CreditCardListModel(
    @SerializedName("uuid")
    val id: String?,
    @SerializedName("embossName")
    val embossName: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("action")
    val action: CardListAction?,
    @SerializedName("actions")
    val actions: List<ActionItem>?,
    @SerializedName("expirationDate")
    val expirationDate: String,
    @SerializedName("last4Digits")
    val last4Digits: String,
    @SerializedName("logoNumber")
    val logoNumber: String,
    @SerializedName("status")
    val status: CardListItemStatus,
    @SerializedName("logoUrl")
    val logoUrl: String,
    @SerializedName("logoName")
    val logoName: String,
    @SerializedName("backgroundUrl")
    val backgroundUrl: String,
    @SerializedName("cardType")
    val cardType: CardType
) : Parcelable {

    /**
     * Compares cardType with CREDIT; any other type makes this false, and for a type that is not
     * DEBIT, isDebit is false too.
     */
    fun isCredit(): Boolean {
         return cardType == CardType.CREDIT
    }

    fun isDebit(): Boolean {
        return cardType == CardType.DEBIT
    }
}
