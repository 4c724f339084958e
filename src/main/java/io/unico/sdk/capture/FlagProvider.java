package io.unico.sdk.capture;

/**
 * Synchronous and non-null: get returns a primitive boolean and never suspends.
 */
public interface FlagProvider {
    boolean get();
}
