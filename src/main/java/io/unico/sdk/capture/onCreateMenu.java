/*
 * Fixes the type argument of invalidateViews to Double, adding no members.
 */
package io.unico.sdk.capture;

public interface onCreateMenu extends invalidateViews<Double> {
}
