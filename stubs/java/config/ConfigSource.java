package config;

/**
 * STAND-IN for the app-shielding SDK's configuration (the SDK is not served by any registry): what
 * the app hands to the SDK when it starts it. Called members only.
 */
public final class ConfigSource {
    /** Whether the app runs as a debuggable (development) build. */
    public final boolean debuggable;

    public ConfigSource(boolean debuggable) {
        this.debuggable = debuggable;
    }
}
