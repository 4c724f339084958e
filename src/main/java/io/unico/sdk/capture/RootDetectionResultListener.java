/*
 * Receives a root detection outcome as two integers, a result and a detail.
 */
package io.unico.sdk.capture;

public interface RootDetectionResultListener {
    public void onRootDetectionResultReceived(int result, int detail);
}
