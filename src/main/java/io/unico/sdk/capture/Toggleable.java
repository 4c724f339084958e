/*
 * Exposes an enabled flag that can be read and set, the Java shape of a mutable Kotlin boolean
 * property.
 */
package io.unico.sdk.capture;

public interface Toggleable {
    boolean isEnabled();

    void setEnabled(boolean value);
}
