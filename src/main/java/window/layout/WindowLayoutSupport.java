/*
 * Holds a lazily loaded WindowLayoutComponent along with reflection helpers. The component is
 * computed by WindowLayoutComponentLoader on the first getWindowLayoutComponent call and then
 * cached, including a null result. runGuarded wraps a check so that a missing class or method
 * reports false instead of throwing.
 */
package window.layout;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmClassMappingKt;

public final class WindowLayoutSupport {
    @NotNull
    public static final WindowLayoutSupport INSTANCE = new WindowLayoutSupport();
    @NotNull
    public static final Lazy windowLayoutComponent = LazyKt.lazy(WindowLayoutComponentLoader.INSTANCE);

    public static final boolean returnsType(Method method, KClass kClass) {
        Class clazz = JvmClassMappingKt.getJavaClass(kClass);
        // Requires an exact match, so a method returning a subtype gives false.
        return method.getReturnType().equals(clazz);
    }

    public static final boolean isPublicMethod(Method method) {
        return Modifier.isPublic(method.getModifiers());
    }

    public final boolean runGuarded(Function0<Boolean> function0) {
        try {
            return function0.invoke();
        } catch (Exception e) {
            // The checks may throw these checked exceptions without declaring them
            if (e instanceof ClassNotFoundException || e instanceof NoSuchMethodException) {
                return false;
            }
            // Any other exception reaches the caller unchanged.
            throw e;
        }
    }

    @Nullable
    public final WindowLayoutComponent getWindowLayoutComponent() {
        // The cast accepts null, which is returned when the loader found no component.
        return (WindowLayoutComponent) windowLayoutComponent.getValue();
    }
}
