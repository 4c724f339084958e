package names;

/**
 * Outlined message building: writes a class's name into a message builder, joins two texts, or
 * appends a value and a closing character and returns the whole builder contents.
 */
public final class ClassNameWriter {
    private ClassNameWriter() {
    }

    public static StringBuilder appendName(Class<?> type, StringBuilder sb) {
        return sb.append(type.getName());
    }

    public static StringBuilder write(Class<?> type, StringBuilder sb) { return appendName(type, sb); }

    public static StringBuilder writeName(Class<?> type, StringBuilder sb) { return appendName(type, sb); }

    public static StringBuilder append(Class<?> type, StringBuilder sb) { return appendName(type, sb); }

    public static StringBuilder appendClassName(Class<?> type, StringBuilder sb) { return appendName(type, sb); }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(StringBuilder sb, Object value, char c) {
        return sb.append(value).append(c).toString();
    }

    public static String closeWith(StringBuilder sb, Object value, char c) { return join(sb, value, c); }

    public static String appendClosing(StringBuilder sb, Object value, char c) { return join(sb, value, c); }
}
