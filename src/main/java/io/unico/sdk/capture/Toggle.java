/*
 * Single boolean state query with no way to change the state.
 */
package io.unico.sdk.capture;

public interface Toggle {
    boolean isOn();
}
