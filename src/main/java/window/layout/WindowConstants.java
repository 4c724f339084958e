package window.layout;

/**
 * DEFAULT_VALUE is assigned in the static block, so reading it initializes this class and the
 * companion.
 */
public final class WindowConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Touches the companion so its class gets initialized
        WindowDefaults.Companion companion = WindowDefaults.Companion;
    }
}
