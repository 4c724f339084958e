package bins;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The bank's BIN tables that CardBrandDetector reports as CARD_BIN: exact six-digit prefixes and
 * {min, max} prefix ranges. The first commit holds no such table, so both are empty.
 */
public final class CardBinTables {
    public static final Set<String> prefixes = Collections.emptySet();
    public static final List<String[]> ranges = Collections.emptyList();

    private CardBinTables() {
    }
}
