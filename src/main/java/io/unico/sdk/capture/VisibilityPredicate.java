/*
 * Fixes ValueMapper's type arguments to map a VisibilityState to a Boolean.
 */
package io.unico.sdk.capture;

public interface VisibilityPredicate extends ValueMapper<VisibilityState, Boolean> {
}
