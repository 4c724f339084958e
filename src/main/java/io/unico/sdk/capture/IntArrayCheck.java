package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

/**
 * Adds no members; only fixes Function1's type arguments to IntArrayHolder and Boolean.
 */
public interface IntArrayCheck extends Function1<IntArrayHolder, Boolean> {
}
