package br.com.dorvolio.ib.commons.models

import iv.b_2
import java.math.BigDecimal

/**
 * JSON names come from the b_2 annotations, not the Kotlin property names.
 */
data class EpvOptionResponse(

    @b_2("limiteDisponivel")
    val availableLimit: BigDecimal,

    @b_2("parcelas")
    val installments: List<Int>
)
