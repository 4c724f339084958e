/*
 * Base for flag objects: each constructor call sets value to Boolean.TRUE and adds the new
 * instance to the flags set of FlagRegistry.instance. FlagRegistry's static initializer must have
 * run first, and it does so as soon as the class is touched.
 */
package flags;

@Deprecated
public abstract class FlagHolder<T> {

    public final T value;

    public FlagHolder() {
        Boolean initial = Boolean.TRUE;
        value = (T) initial;
        FlagRegistry current = FlagRegistry.instance;
        FlagRegistry flagRegistry;
        synchronized (FlagRegistry.class) {
            flagRegistry = FlagRegistry.instance;
        }
        // every created flag registers itself with the shared registry
        flagRegistry.flags.entries.add(this);
    }

    @Deprecated
    public static final class BooleanFlag extends FlagHolder<Boolean> {
    }
}
