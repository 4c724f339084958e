/*
 * Implements two small interfaces. slice copies a byte range into a new array, and getValue
 * returns a value from one of several flag providers, chosen by the type field. The no-argument
 * constructor sets type to 2, which falls into the default branch.
 */
package app.integrity;

import analytics.FlagRegistry;
import analytics.ValueProvider;
import codec.ByteSlicer;
import helpers.AuxiliaryFlags;
import helpers.AuxiliaryFlagsProvider;
import helpers.ConfigFlags;
import helpers.ConfigFlagsProvider;
import helpers.DefaultFlags;
import helpers.DefaultFlagsProvider;
import helpers.SecondaryFlags;
import helpers.SecondaryFlagsProvider;

import java.util.List;

public final class ValueSupplier implements ByteSlicer, ValueProvider {
    /**
     * Mutable, and read on every getValue call, so changing it switches the source. Types 4 to 8
     * select specific providers; any other value uses the default provider.
     */
    public int type;

    public ValueSupplier() {
        this(2);
    }

    public ValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public final byte[] slice(byte[] bArr, int i, int i2) {
        byte[] bArr2 = new byte[i2];
        // Copies i2 bytes starting at index i. arraycopy throws IndexOutOfBoundsException for a
        // negative i or i2, or when i + i2 exceeds the source length, e.g. offset 8 and length 4
        // on a 10-byte array.
        System.arraycopy(bArr, i, bArr2, 0, i2);
        return bArr2;
    }

    // Each branch reads the flag registry before reading its value
    @Override
    public final Object getValue() {
        switch (this.type) {
            case 4: {
                List<?> entries = FlagRegistry.entries;
                return ((SecondaryFlags) SecondaryFlagsProvider.supplier.get()).secondaryValue();
            }
            case 5: {
                List<?> entries = FlagRegistry.entries;
                return ((ConfigFlags) ConfigFlagsProvider.supplier.get()).optionValue();
            }
            case 6: {
                List<?> entries = FlagRegistry.entries;
                // Cast to int before boxing, so this branch returns an Integer.
                return (int) ((ConfigFlags) ConfigFlagsProvider.supplier.get()).countValue();
            }
            case 7: {
                List<?> entries = FlagRegistry.entries;
                return ((AuxiliaryFlags) AuxiliaryFlagsProvider.supplier.get()).auxiliaryValue();
            }
            case 8: {
                List<?> entries = FlagRegistry.entries;
                return ((ConfigFlags) ConfigFlagsProvider.supplier.get()).extraValue();
            }
            default: {
                List<?> entries = FlagRegistry.entries;
                return ((DefaultFlags) DefaultFlagsProvider.supplier.get()).defaultValue();
            }
        }
    }
}
