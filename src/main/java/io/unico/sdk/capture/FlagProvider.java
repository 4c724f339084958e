package io.unico.sdk.capture;

/**
 * Synchronous and non-null: get returns a primitive boolean and never suspends.
 */
public interface FlagProvider {
    boolean get();

    /** The flag, as UnicoCheckLoaderloadSdkInjections112 reads it. */
    boolean provide();
}
