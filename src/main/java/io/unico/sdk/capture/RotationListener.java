/*
 * Names a ValueListener specialised to receive ListenerEvent values.
 */
package io.unico.sdk.capture;

public interface RotationListener extends ValueListener<ListenerEvent> {
}
