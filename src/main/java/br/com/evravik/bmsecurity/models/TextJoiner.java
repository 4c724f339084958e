package br.com.evravik.bmsecurity.models;

import text.DelimitedText;

/**
 * Delegates to DelimitedText.join, passing the builder, text and delimiter through unchanged.
 */
public final class TextJoiner {
    public static String joinWithDelimiter(StringBuilder stringBuilder, String str, char c) {
        return DelimitedText.join(stringBuilder, str, c);
    }
}
