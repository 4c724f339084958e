/*
 * Sorts StatementEntry objects by their move date.
 */
package app.statement2;

import br.com.dorvolio.ib.commons.models.StatementEntry;

import java.util.Comparator;

// Orders entries by move date, newest first.
public final class StatementDateComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // The arguments are swapped to reverse the order; since compareValues ranks null lowest,
        // entries with no date end up last.
        return kotlin.comparisons.ComparisonsKt.compareValues(((StatementEntry) o2).getMoveDate(), ((StatementEntry) o1).getMoveDate());
    }
}
