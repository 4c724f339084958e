/*
 * Holds one current UnicoCheckLoaderloadSdkInjections12: currentCheck is nullable, while setCheck
 * requires a non-null instance.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UnicoCheckHolder {

    /**
     * The current check.
     */
    @Nullable
    UnicoCheckLoaderloadSdkInjections12 currentCheck();

    /**
     * Set the current check.
     */
    void setCheck(@NotNull UnicoCheckLoaderloadSdkInjections12 unicoCheck);
}
