/*
 * Getter and setter contract for one text value, where null is allowed both ways.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.Nullable;

public interface TextHolder {
    @Nullable
    String getText();

    void setText(@Nullable String text);
}
