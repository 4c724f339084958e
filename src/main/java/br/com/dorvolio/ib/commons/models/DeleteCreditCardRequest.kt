/*
 * Request body that names the credit card to delete by its cardId string.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DeleteCreditCardRequest(
    @SerializedName(  "cardId")
    val cardId:String
)
