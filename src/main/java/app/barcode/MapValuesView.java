/*
 * Live values collection over a CompactMap. Iteration uses the map's delegate Map when one exists,
 * and otherwise a CompactValueIterator over the map itself, while size and clear go straight to
 * the map.
 */
package app.barcode;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesView extends AbstractCollection
   {
	public final CompactMap source;
    public MapValuesView(final CompactMap source) {
        this.source = source;
    }
    @Override
    public final Iterator iterator() {
        final CompactMap source = this.source;
        final Map delegate = source.delegateOrNull();
        return (delegate != null) ? delegate.values().iterator() : new CompactValueIterator(source);
    }
    @Override
    public final void clear() {
        this.source.clear();
    }
    @Override
    public final int size() {
        return this.source.size();
    }
}
