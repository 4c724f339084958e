package app.log;

import encoding.StringDecoder;

public final class StringUtils {
    /**
     * A null Boolean appends as "null". Returns the whole builder contents, not just the appended
     * part.
     */
    public static String appendToString(StringBuilder sb, Boolean bool, char c) {
        sb.append(bool);
        sb.append(c);
        return sb.toString();
    }

    public static void validateStrings(String str2, String str3) {
        StringDecoder.consume(StringDecoder.decode(str2));
        StringDecoder.consume(StringDecoder.decode(str3));
    }
}
