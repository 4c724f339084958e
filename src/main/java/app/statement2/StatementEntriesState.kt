/*
 * Holds an immutable snapshot of the statement screen: filter values, loaded entries, and loading
 * and error flags. Each state change posts a fresh instance, and any field left unset keeps its
 * null or false default.
 */
package app.statement2

import br.com.dorvolio.ib.commons.models.StatementEntry
import java.math.BigDecimal
import java.util.Date

data class StatementEntriesState(
    val startDate: Date? = null,
    val endDate: Date? = null,
    val nature: String? = null,
    val purpose: List<String>? = null,
    val minAmount: BigDecimal? = null,
    val maxAmount: BigDecimal? = null,
    val entries: List<StatementEntry>? = null,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val statusCode: Int? = null,
    val errorMessage: String? = null,
    val errorCode: Int? = null,
    val sessionExpired: Boolean = false,
)
