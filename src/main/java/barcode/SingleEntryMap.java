/*
 * Immutable map holding exactly one key-value pair in a two-element array; get returns the value
 * only for an argument equal to the stored key.
 */
package barcode;

public final class SingleEntryMap extends ImmutableMapBase {
    /**
     * Index 0 holds the key and index 1 holds the value.
     */
    public final transient Object[] entries;

    @Override // core.ImmutableMapBase
    public final Object get(Object obj) {
        Object obj2;
        Object[] objArr = this.entries;
        // A null argument returns null without calling equals; the lookup uses the stored key's
        // equals method.
        if (obj == null || !objArr[0].equals(obj)) {
            obj2 = null;
        } else {
            obj2 = objArr[1];
            // throws if the stored value is null
            obj2.getClass();
        }
        return obj2 == null ? null : obj2;
    }

    @Override // core.ImmutableMapBase
    public final int size() {
        return 1;
    }

    public SingleEntryMap(Object[] objArr) {
        this.entries = objArr;
    }
}
