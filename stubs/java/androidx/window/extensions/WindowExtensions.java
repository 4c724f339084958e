package androidx.window.extensions;

import androidx.window.extensions.layout.WindowLayoutComponent;

/**
 * Stand-in for the device's window extensions (not served by any registry): the called member only.
 */
public interface WindowExtensions {
    WindowLayoutComponent getWindowLayoutComponent();
}
