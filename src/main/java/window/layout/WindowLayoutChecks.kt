/*
 * Four zero-argument checks, each a Lambda<Boolean> that also implements () -> Boolean, so each
 * can be passed wherever a Kotlin boolean function is expected. Each one loads classes by name
 * through the given ClassLoader and uses reflection to confirm that the expected methods exist,
 * are public and, where checked, return the expected type. A check returns false when a return
 * type or visibility differs, and throws when a class or method is absent. Together they walk the
 * chain from the provider to the extensions, then the layout component, then the folding feature.
 */
package window.layout

import android.app.Activity
import android.graphics.Rect
import java.util.function.Consumer
import kotlin.jvm.internal.Lambda

// Reflective checks that WindowLayoutComponentLoader runs before it uses the window extensions. A
// missing class or method throws, and WindowLayoutSupport.runGuarded turns that into false.

/** WindowExtensionsProvider.getWindowExtensions() is public and returns WindowExtensions. */
class WindowExtensionsProviderCheck(private val classLoader: ClassLoader) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        // getDeclaredMethod finds only a method declared on this class itself, including
        // non-public ones, so the isPublicMethod test below matters. The other checks use
        // getMethod, which finds only public methods, inherited ones included.
        val method = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
            .getDeclaredMethod("getWindowExtensions")
        val extensions = classLoader.loadClass("androidx.window.extensions.WindowExtensions")
        // returnsType takes a KClass, hence .kotlin on the loaded Class, and both conditions must
        // hold.
        return WindowLayoutSupport.returnsType(method, extensions.kotlin) && WindowLayoutSupport.isPublicMethod(method)
    }
}

/** WindowExtensions.getWindowLayoutComponent() is public and returns WindowLayoutComponent. */
class WindowExtensionsCheck(private val classLoader: ClassLoader) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        val method = classLoader.loadClass("androidx.window.extensions.WindowExtensions")
            .getMethod("getWindowLayoutComponent")
        val component = classLoader.loadClass("androidx.window.extensions.layout.WindowLayoutComponent")
        return WindowLayoutSupport.returnsType(method, component.kotlin) && WindowLayoutSupport.isPublicMethod(method)
    }
}

/** WindowLayoutComponent has public addWindowLayoutInfoListener(Activity, Consumer) and removeWindowLayoutInfoListener(Consumer). */
class WindowLayoutComponentCheck(private val classLoader: ClassLoader) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        val component = classLoader.loadClass("androidx.window.extensions.layout.WindowLayoutComponent")
        // Parameter types must match exactly, Activity and java.util.function.Consumer. A method
        // declared with any other Consumer type makes getMethod throw NoSuchMethodException.
        val add = component.getMethod("addWindowLayoutInfoListener", Activity::class.java, Consumer::class.java)
        val remove = component.getMethod("removeWindowLayoutInfoListener", Consumer::class.java)
        // Only visibility is checked for these two methods, not their return types.
        return WindowLayoutSupport.isPublicMethod(add) && WindowLayoutSupport.isPublicMethod(remove)
    }
}

/** The extensions' FoldingFeature has public getBounds(): Rect, getType(): Int and getState(): Int. */
class FoldingFeatureCheck(private val classLoader: ClassLoader) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        val feature = classLoader.loadClass("androidx.window.extensions.layout.FoldingFeature")
        val bounds = feature.getMethod("getBounds")
        val type = feature.getMethod("getType")
        val state = feature.getMethod("getState")
        // The six conditions are joined with &&, so the first one that fails stops evaluation and
        // the check returns false.
        return WindowLayoutSupport.returnsType(bounds, Rect::class) && WindowLayoutSupport.isPublicMethod(bounds) &&
            WindowLayoutSupport.returnsType(type, Int::class) && WindowLayoutSupport.isPublicMethod(type) &&
            WindowLayoutSupport.returnsType(state, Int::class) && WindowLayoutSupport.isPublicMethod(state)
    }
}
