/*
 * A subtype of setMeasuredDimension that adds no members of its own.
 */
package io.unico.sdk.capture;

public interface onActionModeFinished extends setMeasuredDimension {
}
