/*
 * Shared map from a check's name to its last CacheEntry, reached through ApiClient.queue and
 * written by recordResult.
 */
package app.integrity;

import java.util.HashMap;

public final class StateMap {
    public final HashMap entries = new HashMap(10);
}
