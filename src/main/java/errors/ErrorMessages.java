package errors;

/** Outlined lookup-failure message: the class's name followed by the message text. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String build(Class<?> type, StringBuilder sb, String message) {
        return sb.append(type.getName()).append(message).toString();
    }

    public static String format(Class<?> type, StringBuilder sb, String message) {
        return build(type, sb, message);
    }
}
