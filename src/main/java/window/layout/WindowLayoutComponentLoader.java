/*
 * Function that loads the window extensions' WindowLayoutComponent and serves as the initializer
 * of WindowLayoutSupport's lazy value. It returns null when no class loader is available, below
 * API level N, when any of four reflective checks fails, or when the extensions throw
 * UnsupportedOperationException.
 */
package window.layout;

import android.os.Build;

import androidx.window.extensions.WindowExtensionsProvider;
import androidx.window.extensions.layout.WindowLayoutComponent;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Lambda;

public final class WindowLayoutComponentLoader extends Lambda<WindowLayoutComponent> implements Function0<WindowLayoutComponent> {
    public static final WindowLayoutComponentLoader INSTANCE = new WindowLayoutComponentLoader();

    public WindowLayoutComponentLoader() {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
    }

    @Override
    @Nullable
    public final WindowLayoutComponent invoke() {
        // Each check inspects classes through this loader.
        ClassLoader classLoader = WindowLayoutSupport.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        WindowLayoutSupport windowLayoutSupport = WindowLayoutSupport.INSTANCE;
        // The checks short-circuit in order, so each runs only if the earlier ones passed;
        // runGuarded turns a missing class or method into false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && windowLayoutSupport.runGuarded(new WindowExtensionsProviderCheck(classLoader)) && windowLayoutSupport.runGuarded(new WindowExtensionsCheck(classLoader)) && windowLayoutSupport.runGuarded(new WindowLayoutComponentCheck(classLoader)) && windowLayoutSupport.runGuarded(new FoldingFeatureCheck(classLoader))) {
            try {
                return WindowExtensionsProvider.getWindowExtensions().getWindowLayoutComponent();
            } catch (UnsupportedOperationException e) {
                return null;
            }
        }
        return null;
    }
}
