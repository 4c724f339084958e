package window.layout;

/**
 * DEFAULT_VALUE is assigned in the static block, so reading it initializes this class and the
 * companion.
 */
public final class ExtensionConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Touches the companion so its class gets initialized
        ExtensionDefaults.Companion companion = ExtensionDefaults.Companion;
    }
}
