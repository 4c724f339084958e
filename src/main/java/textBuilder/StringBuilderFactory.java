/*
 * Creates StringBuilders seeded with a string or one char; of and newBuilder are the same as
 * create.
 */
package textBuilder;

/** Outlined {@code new StringBuilder(...)}. */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder of(String text) { return create(text); }

    public static StringBuilder newBuilder(String text) { return create(text); }

    public static StringBuilder withChar(char c) {
        // Appending avoids new StringBuilder(c), which would take the char as a capacity.
        return new StringBuilder().append(c);
    }
}
