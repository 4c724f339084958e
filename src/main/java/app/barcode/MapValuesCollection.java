/*
 * Live view of a map's values. Size, emptiness, contains and clear go straight to the backing map,
 * and iteration wraps the map's entry iterator in MapValuesIterator, so changes on either side
 * show in the other. Single and bulk removals first try AbstractCollection's iterator-based
 * versions. If the iterator refuses removal with UnsupportedOperationException, they fall back to
 * removing through the map's keys.
 */
package app.barcode;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.common.SessionFlags;

public final class MapValuesCollection extends AbstractCollection {
    public final Map backingMap;

    public MapValuesCollection(Map map) {
        this.backingMap = map;
    }

    @Override
    public final Iterator iterator() {
        Iterator it = ((Map) this.backingMap).entrySet().iterator();
        return new MapValuesIterator(it);
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object value) {
        return this.backingMap.containsValue(value);
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final boolean remove(Object obj) {
        // super.remove walks iterator() and removes through it; if that throws
        // UnsupportedOperationException, the key-based loop below runs instead.
        try {
            return super.remove(obj);
        } catch (UnsupportedOperationException ignored) {
            // fall through
        }
        Iterator<Map.Entry<Object, Object>> entries = ((Set<Map.Entry<Object, Object>>) this.backingMap.entrySet()).iterator();
        while (entries.hasNext()) {
            Map.Entry<Object, Object> entry = entries.next();
            // Only the first matching entry in the map's iteration order is removed; with {a=1,
            // b=1}, remove(1) deletes one key and keeps the other.
            if (SessionFlags.valuesEqual(obj, entry.getValue())) {
                this.backingMap.remove(entry.getKey());
                // Returning right after the map changes means the entry iterator is never advanced
                // again.
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // A null collection fails here before either path runs.
        Objects.requireNonNull(collection);
        try {
            return super.removeAll(collection);
        } catch (UnsupportedOperationException ignored) {
            // fall through
        }
        // Keys are collected first and removed afterwards through keySet, so the map is not
        // changed during the entry loop. Every entry whose value is in the collection goes; with
        // {a=1, b=1, c=2} and [1], both a and b are removed.
        HashSet<Object> keysToRemove = new HashSet<>();
        for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) this.backingMap).entrySet()) {
            Object value = entry.getValue();
            if (collection.contains(value)) {
                keysToRemove.add(entry.getKey());
            }
        }
        return this.backingMap.keySet().removeAll(keysToRemove);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Objects.requireNonNull(collection);
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException ignored) {
            // fall through
        }
        // Keeps every key whose value is in the collection and drops the rest through keySet;
        // {a=1, b=2} with [2] leaves {b=2}, and the result is true when anything was removed.
        HashSet<Object> keysToRetain = new HashSet<>();
        for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) this.backingMap).entrySet()) {
            Object value = entry.getValue();
            if (collection.contains(value)) {
                keysToRetain.add(entry.getKey());
            }
        }
        return this.backingMap.keySet().retainAll(keysToRetain);
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
