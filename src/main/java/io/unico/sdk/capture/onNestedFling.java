/*
 * Declares a two-argument callback and a String-taking method that returns onNestedFling, so calls
 * can be chained.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface onNestedFling {
    void dispatchDisplayHint(@NotNull onSizeChanged source, @NotNull isPivotSet target);

    @NotNull
    onNestedFling iAcessoBioSelfie(@NotNull String str);
}
