/*
 * Holds the available limit and the list of installment counts that Gson reads from a JSON
 * response.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class EpvOptionResponse(

    @SerializedName("limiteDisponivel")
    val availableLimit: BigDecimal,

    @SerializedName("parcelas")
    val installments: List<Int>
)
