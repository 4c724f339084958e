/*
 * Wraps one fixed boolean as a DefaultCloseAction<Boolean> whose format() gives its text, with a
 * static descriptor built once when the class initialises.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

public final class BooleanValue extends DefaultCloseAction <java.lang.Boolean> {
    public static final class Companion {
    }

    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    @NotNull
    public final String format() {
        // Boxing then unboxing leaves the value unchanged, so true formats as "true" and false as
        // "false".
        return String.valueOf(Boolean.valueOf(this.value).booleanValue());
    }

    @NotNull
    public static final Companion Companion2 = new Companion();

    @NotNull
    public static final DefaultCloseAction.Companion descriptor = new DefaultCloseAction.Companion(versioning.VersionScheme.Version.V_1, null, stability.Stability.OPTIMAL);

}
