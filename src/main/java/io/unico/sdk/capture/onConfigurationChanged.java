/*
 * Declares a no-argument action and an overload that takes a getMaxHeight value.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface onConfigurationChanged {
    void iAcessoBioSelfie();

    void iAcessoBioSelfie(@NotNull getMaxHeight state);
}
