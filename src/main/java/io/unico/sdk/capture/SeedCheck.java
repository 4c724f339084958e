package io.unico.sdk.capture;

/**
 * Adds no members; only fixes Check's type arguments to SeedKey and Boolean.
 */
public interface SeedCheck extends Check<SeedKey, Boolean> {
}
