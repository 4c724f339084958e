/*
 * Declares one Kotlin suspend-style call whose Continuation receives a setLongClickable value; the
 * direct result may be null.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface onDraw {
    @Nullable
    Object getDrawableState(@NotNull Continuation<? super setLongClickable> continuation);
}
