/*
 * Declares a single no-argument check that returns true or false when evaluated.
 */
package io.unico.sdk.capture;

public interface BooleanCondition {
    public boolean evaluate();
}
