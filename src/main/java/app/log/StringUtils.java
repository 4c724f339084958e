/*
 * Static helpers that append to a caller-owned StringBuilder and return its whole contents, plus
 * null-tolerant text tests and a pair of methods that pass two strings through StringDecoder. The
 * many append-named methods taking text and a builder all forward to concat, so each one changes
 * the passed builder and its result includes whatever the builder already held.
 */
package app.log;

import strings.StringDecoder;

public final class StringUtils {
    public static String appendToString(StringBuilder sb, Boolean bool, char c) {
        // A null Boolean is appended as the text null rather than throwing.
        sb.append(bool);
        sb.append(c);
        return sb.toString();
    }

    public static void validateStrings(String str2, String str3) {
        // Each argument is decoded and consumed in turn, and nothing is returned to the caller.
        StringDecoder.consume(StringDecoder.decode(str2));
        StringDecoder.consume(StringDecoder.decode(str3));
    }

    /** Appends text to the builder and returns the whole builder contents. */
    public static String concat(String text, StringBuilder sb) {
        // The builder is changed in place; for example, a builder holding ab given c returns abc
        // and keeps abc.
        return sb.append(text).toString();
    }

    public static String appendAndBuild(String text, StringBuilder sb) {
        return concat(text, sb);
    }

    public static String appendAndGet(String text, StringBuilder sb) {
        return concat(text, sb);
    }

    public static String append(String text, StringBuilder sb) {
        return concat(text, sb);
    }

    public static String appendTo(String text, StringBuilder sb) {
        return concat(text, sb);
    }

    public static String combine(String text, StringBuilder sb) {
        return concat(text, sb);
    }

    public static String appendToString(String text, StringBuilder sb) {
        return concat(text, sb);
    }

    /** Appends the value and the closing character; returns the whole builder contents. */
    public static String appendAndBuild(StringBuilder sb, Object value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendAndClose(StringBuilder sb, Object value, char c) {
        return appendAndBuild(sb, value, c);
    }

    public static void log(String str2, String str3) {
        validateStrings(str2, str3);
    }

    public static boolean isBlank(CharSequence text) {
        // Null, empty and whitespace-only input all count as blank, so three spaces give true.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean matchesKey(String key, String expected) {
        // A null key gives false instead of throwing, and a null expected with a non-null key also
        // gives false.
        return key != null && key.equals(expected);
    }

    public static boolean contains(String text, String part) {
        // A null in either argument yields false.
        return text != null && part != null && text.contains(part);
    }
}
