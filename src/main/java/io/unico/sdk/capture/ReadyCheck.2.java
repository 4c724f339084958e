package io.unico.sdk.capture;

/**
 * Reports whether the implementer is ready; this interface defines no further contract.
 */
public interface ReadyCheck {
    boolean isReady();
}
