/*
 * Supplies a primary and a secondary string derived from the given injections object; either
 * result may be null.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InjectionStringProvider {
    @Nullable
    public String getPrimary(@NotNull UnicoCheckLoaderloadSdkInjections18 injections);

    @Nullable
    public String getSecondary(@NotNull UnicoCheckLoaderloadSdkInjections18 injections);
}
