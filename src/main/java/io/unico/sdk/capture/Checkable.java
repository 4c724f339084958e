/*
 * Declares a single readiness check.
 */
package io.unico.sdk.capture;

public interface Checkable {
    boolean isReady();
}
