/*
 * Base map that builds its entrySet and values views on first request and caches them in transient
 * fields, so later calls return the same view objects.
 */
package app.barcode;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

public abstract class AbstractMapBase extends AbstractMap {
    public transient FragmentNewPasswordBinding entrySetView;
    public transient MapValuesCollection valuesView;

    @Override
    public final Set entrySet() {
        FragmentNewPasswordBinding esv = this.entrySetView;
        if (esv == null) {
            // The cast requires every concrete subclass to be a FetchProfileAction; any other
            // subclass fails here with ClassCastException.
            esv = new FragmentNewPasswordBinding((FetchProfileAction) this);
            this.entrySetView = esv;
        }
        return esv;
    }

    @Override
    public final Collection values() {
        MapValuesCollection vv = this.valuesView;
        if (vv == null) {
            vv = new MapValuesCollection(this);
            this.valuesView = vv;
        }
        return vv;
    }
}
