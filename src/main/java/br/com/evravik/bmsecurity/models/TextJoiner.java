package br.com.evravik.bmsecurity.models;

/**
 * Delegates to strings.TextJoiner.join, passing the builder, text and delimiter through unchanged.
 */
public final class TextJoiner {
    public static String joinWithDelimiter(StringBuilder stringBuilder, String str, char c) {
        return strings.TextJoiner.join(stringBuilder, str, c);
    }
}
