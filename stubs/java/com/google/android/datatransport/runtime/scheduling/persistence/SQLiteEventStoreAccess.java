package com.google.android.datatransport.runtime.scheduling.persistence;

import java.lang.reflect.Constructor;

/**
 * Accessor (ours, not datatransport's) in datatransport's own package: the served transport-runtime
 * keeps SQLiteEventStore's Function package-private and its Metadata private, and the app's shrinker-merged
 * callbacks implement the one and build the other.
 */
public final class SQLiteEventStoreAccess {

    private SQLiteEventStoreAccess() {}

    public interface Function<T, U> extends SQLiteEventStore.Function<T, U> {}

    /** A metadata entry (key, value) of a stored event; its constructor is private to the store. */
    public static Object metadata(String key, String value) {
        try {
            Constructor<?> constructor = Class.forName(SQLiteEventStore.class.getName() + "$Metadata")
                    .getDeclaredConstructor(String.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(key, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
