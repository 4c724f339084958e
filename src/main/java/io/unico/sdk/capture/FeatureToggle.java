/*
 * Reports whether a single feature is switched on.
 */
package io.unico.sdk.capture;

public interface FeatureToggle {
    boolean isEnabled();
}
