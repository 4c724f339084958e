package br.com.dorvolio.ib.commons.models

import iv.a_2
import iv.b_2
import java.math.BigDecimal
import java.util.Date

/**
 * isLoading is untagged, defaults to false, and is mutable after creation.
 */
data class CcbcreditModel(
    @b_2("NumeroProposta")
    val proposalNumber: String,
    @b_2("DataBase")
    @a_2(IsoDateAdapter::class)
    val dataBase: Date,
    @b_2("Valor")
    val value: BigDecimal,
    var isLoading: Boolean = false

)
