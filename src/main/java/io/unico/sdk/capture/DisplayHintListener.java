/*
 * Declares one no-argument callback that implementers run when notified.
 */
package io.unico.sdk.capture;

public interface DisplayHintListener {
    public void onDisplayHint();
}
