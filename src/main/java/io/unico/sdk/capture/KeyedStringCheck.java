package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

/**
 * Adds no members; only fixes Function1's type arguments to KeyedString and Boolean.
 */
public interface KeyedStringCheck extends Function1<KeyedString, Boolean> {
}
