package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

/**
 * Adds no members; only fixes Function1's type arguments to SeedKey and Boolean.
 */
public interface SeedCheck extends Function1<SeedKey, Boolean> {
}
