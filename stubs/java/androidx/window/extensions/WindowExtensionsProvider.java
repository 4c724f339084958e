package androidx.window.extensions;

/**
 * Stand-in for the device's window extensions library (androidx.window.extensions, shipped on the
 * device, not served by any registry). It answers as a device without window extensions: there is
 * no WindowExtensions to hand out.
 */
public final class WindowExtensionsProvider {
    private WindowExtensionsProvider() {
    }

    public static WindowExtensions getWindowExtensions() {
        throw new UnsupportedOperationException("This device has no window extensions");
    }
}
