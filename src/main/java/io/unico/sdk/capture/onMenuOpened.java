/*
 * Fixes both type arguments of setIndeterminateTintMode to Boolean, adding no members.
 */
package io.unico.sdk.capture;

public interface onMenuOpened extends setIndeterminateTintMode<Boolean, Boolean> {
}
