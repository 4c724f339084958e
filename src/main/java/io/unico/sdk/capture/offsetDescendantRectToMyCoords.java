/*
 * Fixes the type arguments of setIndeterminateTintMode to String and Boolean, adding no members.
 */
package io.unico.sdk.capture;

public interface offsetDescendantRectToMyCoords extends setIndeterminateTintMode<String, Boolean> {
}
