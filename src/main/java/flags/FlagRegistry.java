/*
 * Keeps one shared registry in a static field. The registry is created and assigned under the
 * class lock when the class is initialized, and FlagHolder reads it under that same lock.
 */
package flags;

import listeners.ListenerSet;

public final class FlagRegistry {

    public static FlagRegistry instance;

    public final ListenerSet flags = new ListenerSet();

    static {
        FlagRegistry flagRegistry = new FlagRegistry();
        synchronized (FlagRegistry.class) {
            instance = flagRegistry;
        }
    }
}
