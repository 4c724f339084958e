/*
 * Groups five values that Gson maps to JSON under the keys in their SerializedName annotations
 * rather than the Kotlin property names.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class EpvInfoRequest(
    @SerializedName("cpfCnpj")
    val document: String,
    @SerializedName("dataNascimento")
    val birthdate: String,
    @SerializedName("celular")
    val cellphone: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("renda")
    val income: BigDecimal
) {

  companion object {

  }
}
