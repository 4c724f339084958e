/*
 * Wraps one fixed int as a DefaultCloseAction<Integer> whose format() gives its decimal text, with
 * a static descriptor built once when the class initialises.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

public final class IntValue extends DefaultCloseAction <java.lang.Integer> {
    public static final class Companion {
    }

    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    @NotNull
    public final String format() {
        // Boxing and unboxing round-trip unchanged, so -42 formats as "-42", with no grouping
        // separators.
        return String.valueOf(Integer.valueOf(this.value).intValue());
    }

    @NotNull
    public static final Companion Companion2 = new Companion();

    @NotNull
    public static final DefaultCloseAction.Companion descriptor = new DefaultCloseAction.Companion(versioning.VersionScheme.Version.V_2, null, stability.Stability.STABLE);

}
