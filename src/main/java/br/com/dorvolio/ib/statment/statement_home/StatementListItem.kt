/*
 * Defines the three row kinds of the statement list: a date header, a balance header and an entry
 * row that knows whether it ends its day.
 */
package br.com.dorvolio.ib.statment.statement_home

import br.com.dorvolio.ib.commons.models.StatementEntriesItem
import statement.MonthBalance

sealed class StatementListItem {
    class DateHeaderItem(
        val name: String = ""
    ) : StatementListItem()

    class BalanceHeaderItem(
        val name: MonthBalance = MonthBalance("", 0.0)
    ) : StatementListItem()

    class EntryItem(
        val value: StatementEntriesItem,
        val isLast: Boolean
    ) : StatementListItem()
}
