/*
 * Exposes a single string value whose getter is annotated as never null.
 */
package app.text;

import org.jetbrains.annotations.NotNull;

public interface TextValue {

    @NotNull
    String getValue();
}
