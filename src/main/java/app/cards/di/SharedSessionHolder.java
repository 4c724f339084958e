package app.cards.di;

import p30.a_2;

import org.jetbrains.annotations.Nullable;

public final class SharedSessionHolder {
    /**
     * This static field can be null. Readers must handle null until something assigns it.
     */
    public static @Nullable
    a_2 koin;
}
