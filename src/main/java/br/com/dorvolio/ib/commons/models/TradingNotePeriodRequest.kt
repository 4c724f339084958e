/*
 * Pairs two TradingNoteDateResponse values as start and end, plus an optional Date defaulting to
 * null.
 */
package br.com.dorvolio.ib.commons.models

import java.util.Date

data class TradingNotePeriodRequest(
    val initialPeriod: TradingNoteDateResponse,
    val finalPeriod: TradingNoteDateResponse,
    val finalDateSearch: Date?=null
)
