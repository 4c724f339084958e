/*
 * Gson fills the single name property from the JSON key nome.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class UserNameResponse(
    @field:SerializedName("nome")
    val name: String
)
