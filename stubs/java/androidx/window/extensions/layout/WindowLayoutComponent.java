package androidx.window.extensions.layout;

/**
 * Stand-in for the device's window layout component (androidx.window.extensions, not served by any
 * registry). The app only holds it as a type.
 */
public interface WindowLayoutComponent {
}
