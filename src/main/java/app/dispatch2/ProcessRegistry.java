/*
 * Shares one static HashMap and one static lock object across the process.
 */
package app.dispatch2;

import java.util.HashMap;

public final class ProcessRegistry {

    public static final HashMap REGISTRY = new HashMap<>();
    public static final Object LOCK = new Object();
}
