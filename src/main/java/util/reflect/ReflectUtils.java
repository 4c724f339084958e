/*
 * Static helpers that wrap a class and a package name in a Kotlin PackageReference passed to
 * c0_2.c, copy a map into an unmodifiable one, append a class name and a suffix to a builder, test
 * 1-based bits, and check small integer codes.
 */
package util.reflect;

import kotlin.reflect.KDeclarationContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import zz.c0_2;
import kotlin.jvm.internal.PackageReference;

public final class ReflectUtils {

    public static KDeclarationContainer observeSubtype(Class superType, String packageName) {
        return c0_2.c(new PackageReference(superType, packageName));
    }

    public static Map copyUnmodifiable(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static void appendClassName(Class cls, StringBuilder builder, String suffix) {
        builder.append(cls.getName());
        builder.append(suffix);
    }

    public static final boolean isBitSet(int index, int flags) {
        // Index 0 is not a valid value.
        if (index == 0) {
            throw null;
        }
        // The index is 1-based: index 3 gives mask 1 << 2 = 4, so flags 5 (binary 101) yields
        // true.
        int mask = 1 << (index - 1);
        return (flags & mask) != 0;
    }

    public static boolean isKnownCode(int c) {
        // Only 1 to 4 return true; any other value throws a NullPointerException via throw null,
        // so the method never returns false.
        switch (c) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return true;
            default:
                // Any other value is not valid.
                throw null;
        }
    }

    public static String describeState(int state) {
        // Any other state returns the string "null", not a null reference.
        if (state == 1) {
            return "ERROR";
        }
        return "null";
    }
}
