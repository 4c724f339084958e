/*
 * Holds the two row kinds for the transaction list, a date header and a transaction, as one sealed
 * type the adapter can switch on.
 */
package ui.transactions

sealed class TransactionListItem {
    data class UIData(
        val dateAdjust: String
    ) : TransactionListItem()

    data class UITransactionItem(
        val data: String,
        val companyName: String,
        val companyType: String,
        val hasInstalment: Boolean,
        val id: String,
        val instalment: String?,
        val movementType: String,
        val value: String
    ) : TransactionListItem()
}
