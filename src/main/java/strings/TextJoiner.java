/*
 * Appends to a caller's StringBuilder and returns its full text; every named variant forwards to
 * join, so they all behave the same.
 */
package strings;

/**
 * Outlined string building: appends the value and the closing character to the builder and returns
 * the whole builder contents; appendTo appends a text to a builder the same way.
 */
public final class TextJoiner {
    /**
     * Private, so the class holds only static helpers and is never instantiated.
     */
    private TextJoiner() {
    }

    /**
     * The builder is changed in place and the result is all of its text: with sb holding "ab",
     * value 3 and c ')', sb becomes "ab3)" and "ab3)" is returned.
     */
    public static String join(StringBuilder sb, Object value, char c) {
        return sb.append(value).append(c).toString();
    }

    public static String build(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String appendWithSuffix(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String appendClosing(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String appendAndBuild(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String joinWithSuffix(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String appendToString(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String appendAndFinish(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String appendAndClose(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    /**
     * The boolean is boxed and appended as "true" or "false".
     */
    public static String joinBoolean(StringBuilder sb, boolean value, char c) { return join(sb, value, c); }

    public static String finish(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    /**
     * Takes the text first; a null text appends "null".
     */
    public static String appendTo(String text, StringBuilder sb) {
        return sb.append(text).toString();
    }
}
