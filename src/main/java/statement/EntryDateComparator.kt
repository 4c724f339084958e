package statement

import br.com.dorvolio.ib.commons.models.StatementEntriesItem

/**
 * Orders statement entries by movement date, oldest first.
 */
class EntryDateComparator : Comparator<StatementEntriesItem> {
    override fun compare(o1: StatementEntriesItem, o2: StatementEntriesItem): Int =
        compareValues(o1.dataMovimento, o2.dataMovimento)
}
