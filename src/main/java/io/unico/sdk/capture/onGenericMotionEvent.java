/*
 * Declares one callback that takes a required event object and an optional Boolean flag.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface onGenericMotionEvent {
    void dispatchDisplayHint(@NotNull setAccessibilityTraversalBefore event, @Nullable Boolean flag);
}
