/*
 * Wraps one fixed long as a DefaultCloseAction<Long> whose format() gives its decimal text, with a
 * static descriptor built once when the class initialises.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

public final class LongValue2 extends DefaultCloseAction <java.lang.Long> {
    public static final class Companion {
    }

    public final long value;

    public LongValue2(long value) {
        this.value = value;
    }

    @Override
    @NotNull
    public final String format() {
        // Boxing and unboxing round-trip unchanged, so -7 formats as "-7", with no L suffix or
        // padding.
        return String.valueOf(Long.valueOf(this.value).longValue());
    }

    @NotNull
    public static final Companion Companion2 = new Companion();

    @NotNull
    public static final DefaultCloseAction.Companion descriptor = new DefaultCloseAction.Companion(versioning.VersionScheme.Version.V_1, null, stability.Stability.STABLE);

}
