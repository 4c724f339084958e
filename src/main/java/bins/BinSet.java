package bins;

import java.util.Collections;
import java.util.Set;

/**
 * Six-digit card prefixes that CardBrandDetector reports as listed. The first commit holds no
 * such list, so none is listed.
 */
public final class BinSet {
    public static final Set<String> prefixes = Collections.emptySet();

    private BinSet() {
    }
}
