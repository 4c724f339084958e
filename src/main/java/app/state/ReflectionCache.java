/*
 * Static holders for reflective lookup: a one-element parameter type array naming Bundle, and an
 * initially empty map from NavArgs classes to Method objects.
 */
package app.state;

import android.os.Bundle;

import java.lang.reflect.Method;

import kotlin.reflect.KClass;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;

public final class ReflectionCache {
    @NotNull
    public final static Class<Bundle>[] bundleParamTypes;
    @NotNull
    public final static androidx.collection.ArrayMap<KClass<? extends NavArgs>, Method> methodCache;

    static {
        bundleParamTypes = new Class[]{Bundle.class};
        methodCache = new androidx.collection.ArrayMap<>();
    }
}
