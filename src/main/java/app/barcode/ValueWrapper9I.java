/*
 * Final class with no fields that overrides both equals and hashCode.
 */
package app.barcode;

import androidx.annotation.Nullable;

public final class ValueWrapper9I {
    @Override
    public final boolean equals(@Nullable Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
