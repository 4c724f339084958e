/*
 * The states a balance load can post, ending in either an error message resource or the available
 * amount.
 */
package app.balance

import java.math.BigDecimal

sealed class BalanceResult{
    object Loading          : BalanceResult()
    object Unavailable      : BalanceResult()
    data class Error(val msg: Int) : BalanceResult()
    data class Success(val valueAvailable: BigDecimal) : BalanceResult()
}
