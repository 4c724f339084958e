/*
 * Static entry point that runs ConfigHolder's initialization on each call.
 */
package io.unico.sdk.capture;

public final class SecurityInit {
    public static void init() {
        ConfigHolder localConfigHolder = ConfigHolder.INSTANCE;
        ConfigHolder.initialize();
    }
}
