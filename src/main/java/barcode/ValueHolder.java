/*
 * Value type whose equals and hashCode each raise NullPointerException through throw null on every
 * call.
 */
package barcode;

import androidx.annotation.Nullable;

public final class ValueHolder {
    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
