/*
 * Callback interface that receives two non-null strings in one call.
 */
package app.callbacks2;

import org.jetbrains.annotations.NotNull;

public interface StringPairListener {
    void onStrings(@NotNull String first, @NotNull String second);
}
