/*
 * Presents a ValueSource's values as a collection: iteration reads the source's backing map when
 * there is one, and size and clear go straight to the source.
 */
package barcode;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class CacheValueView extends AbstractCollection
{
    public final ValueSource source;

    public CacheValueView(ValueSource source) {
	this.source = source;
    }

    @Override
    public final Iterator iterator() {
	Map values = this.source.backingMap();
	if (values != null) {
	    return values.values().iterator();
	}
	// No backing map: iterate the source directly.
	return new ObservableValue(this.source);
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
