/*
 * An immutable record pairing a named boolean flag with a timestamp.
 */
package app.analytics.service;

public final class TimedFlag {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public TimedFlag(String name, boolean enabled, long timestamp) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
