/*
 * Stateless singleton whose only declared member is the shared INSTANCE, created when the class
 * loads.
 */
package window.layout;

import org.jetbrains.annotations.NotNull;

public final class SharedEmpty {
    @NotNull
    public static final SharedEmpty INSTANCE = new SharedEmpty();
}
