/*
 * A single boolean query that implementers answer through isReady.
 */
package io.unico.sdk.capture;

public interface ReadinessCheck {
    public boolean isReady();
}
