/*
 * Holds a credit proposal Gson reads from JSON, turning DataBase into a Date through
 * IsoDateAdapter and Valor into a BigDecimal; isLoading is a mutable flag.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

data class CcbcreditModel(
    @SerializedName("NumeroProposta")
    val proposalNumber: String,
    @SerializedName("DataBase")
    @JsonAdapter(IsoDateAdapter::class)
    val dataBase: Date,
    @SerializedName("Valor")
    val value: BigDecimal,
    var isLoading: Boolean = false

)
