package io.unico.sdk.capture;

/**
 * Adds no members; only fixes Check's type arguments to IntArrayHolder and Boolean.
 */
public interface IntArrayCheck extends Check<IntArrayHolder, Boolean> {
}
