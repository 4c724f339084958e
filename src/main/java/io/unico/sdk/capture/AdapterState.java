/*
 * Declares three yes/no checks on readiness, held data and emptiness.
 */
package io.unico.sdk.capture;

public interface AdapterState {
    boolean isReady();
    boolean hasData();
    boolean isEmpty();
}
