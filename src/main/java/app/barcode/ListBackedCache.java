/*
 * AbstractListCache built on a ListFactory; list() hands out a new empty ArrayList with capacity 3
 * on every call.
 */
package app.barcode;

import java.util.ArrayList;
import java.util.Collection;

public final class ListBackedCache extends AbstractListCache {
    public ListBackedCache() {
        super(new ListFactory());
    }

    @Override
    public final Collection list() {
        return new ArrayList(3);
    }
}
