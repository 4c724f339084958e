/*
 * Base list iterator whose add, remove and set always throw UnsupportedOperationException; because
 * those methods are final, subclasses implement only navigation methods such as next and previous.
 */
package barcode;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ImmutableListIterator implements ListIterator, Iterator {
    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
