package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Adds no members; only fixes Function1's type arguments to a KeyHolder list and Boolean.
 */
public interface ListCheck extends Function1<List<? extends KeyHolder>, Boolean> {
}
