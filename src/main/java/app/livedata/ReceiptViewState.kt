/*
 * Immutable snapshot of one receipt's fields, from description, amount and dates to origin and
 * destination parties; every field is nullable and defaults to null, so a state can be built with
 * only the fields known.
 */
package app.livedata

import java.math.BigDecimal
import java.util.Date

data class ReceiptViewState(
    val description: String? = null,
    val amount: BigDecimal? = null,
    val transactionDate: Date? = null,
    val nature: String? = null,
    val originName: String? = null,
    val originDocument: String? = null,
    val originBank: String? = null,
    val originBranch: String? = null,
    val originAccount: String? = null,
    val destinationName: String? = null,
    val destinationDocument: String? = null,
    val destinationBank: String? = null,
    val destinationBranch: String? = null,
    val destinationAccount: String? = null,
    val schedulingDate: Date? = null,
)
