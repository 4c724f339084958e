/*
 * Keeps one process-wide Koin container in a mutable static field that may be null.
 */
package app.cards.di;

import org.koin.core.Koin;

import org.jetbrains.annotations.Nullable;

public final class SharedSessionHolder {
    public static @Nullable
    Koin koin;
}
