package io.unico.sdk.capture;

import java.util.List;

/**
 * Adds no members; only fixes Check's type arguments to a KeyHolder list and Boolean.
 */
public interface ListCheck extends Check<List<? extends KeyHolder>, Boolean> {
}
