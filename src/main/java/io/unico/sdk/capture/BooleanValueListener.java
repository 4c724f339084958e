/*
 * Specializes the generic value listener to Boolean values and adds no methods.
 */
package io.unico.sdk.capture;

public interface BooleanValueListener extends ValueListener<Boolean> {
}
