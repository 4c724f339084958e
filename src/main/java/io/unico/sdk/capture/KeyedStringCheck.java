package io.unico.sdk.capture;

/**
 * Adds no members; only fixes Check's type arguments to KeyedString and Boolean.
 */
public interface KeyedStringCheck extends Check<KeyedString, Boolean> {
}
