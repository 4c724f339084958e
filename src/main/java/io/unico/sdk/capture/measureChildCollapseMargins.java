/*
 * Declares paired overloads: no-result actions in plain, boolean, callback and listener forms,
 * plus a Kotlin suspend-style call whose Continuation receives a String.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface measureChildCollapseMargins {
    void dispatchDisplayHint();

    void dispatchDisplayHint(boolean enabled);

    void getDrawableState();

    void getDrawableState(@NotNull clearViewTranslationCallback callback);

    @Nullable
    Object iAcessoBioSelfie(@NotNull Continuation<? super String> continuation);

    void iAcessoBioSelfie(@NotNull getToken listener);
}
