/*
 * Stores strings, returns a nullable list of values for a given string, and checks whether an
 * HMAC384 value matches.
 */
package io.unico.sdk.capture;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ValueStore {
    @Nullable
    public List<Object> findValues(@NotNull String value);
    public boolean matches(@NotNull HMAC384 value);
    public void store(@NotNull String value);
}
