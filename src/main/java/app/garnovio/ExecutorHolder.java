/*
 * Holds a single cached thread pool that is shared process-wide and created once, when the class
 * is initialized.
 */
package app.garnovio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {

    public static final ExecutorService executor;

    static {
        executor = Executors.newCachedThreadPool();
    }
}
