/*
 * Final class that overrides equals and hashCode and declares no fields.
 */
package app.barcode;

import androidx.annotation.Nullable;

public final class UnimplementedKey {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
