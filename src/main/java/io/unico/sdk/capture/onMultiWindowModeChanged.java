/*
 * Declares boolean checks: a no-argument form, one over a nullable Double, and two setY overloads
 * that each take a different required type.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface onMultiWindowModeChanged {
    boolean getDrawableState();

    boolean setX(@Nullable Double value);

    boolean setY(@NotNull setFeatureDrawableResource value);

    boolean setY(@NotNull startViewTransition value);
}
