/*
 * Fixes the type arguments of setIndeterminateTintMode to onSetAlpha and Boolean, adding no
 * members.
 */
package io.unico.sdk.capture;

public interface obtainStyledAttributes extends setIndeterminateTintMode<onSetAlpha, Boolean> {
}
