package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Start and end dates stay as raw strings; nothing here parses them.
 */
data class TradingNoteDateResponse (
    @b_2("periodo")
    val periodo: Int ,
    @b_2("dataInicio")
    val dataInicio: String,
    @b_2("dataFim")
    val dataFim: String,
    @b_2("quantidade")
    val quantidade: Int,
    @b_2("valorTotal")
    val valorTotal: Double
)
