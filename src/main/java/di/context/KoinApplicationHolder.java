/*
 * Contract for objects that expose a Koin container, with a static accessor that returns the
 * globally started Koin instance.
 */
package di.context;

import org.jetbrains.annotations.NotNull;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public interface KoinApplicationHolder {
    @NotNull
    Koin getKoin();

    final class KoinAccess {
        @NotNull
        public static Koin getKoinApplication() {
            // getOrNull lets the not-started case fail with a clear IllegalStateException.
            Koin koin = GlobalContext.INSTANCE.getOrNull();
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
            return koin;
        }
    }
}
