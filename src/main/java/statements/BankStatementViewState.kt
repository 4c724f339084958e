/*
 * Immutable snapshot of the bank statement screen. Every field has a default, so
 * BankStatementViewState() means no account data and no error.
 */
package statements

import java.math.BigDecimal

data class BankStatementViewState(
    val accountNumber: String? = null, val accountBalance: BigDecimal? = null,
    val hasError: Boolean = false,
    val errorMessage: String? = null, val errorCode: Int? = null, val sessionExpired: Boolean = false
)
