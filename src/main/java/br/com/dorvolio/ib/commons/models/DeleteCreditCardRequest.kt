package br.com.dorvolio.ib.commons.models

import iv.SerializedName

/**
 * The card is identified by a String id under "cardId".
 */
data class DeleteCreditCardRequest(
    @SerializedName(  "cardId")
    val cardId:String
)
