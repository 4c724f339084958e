/*
 * Adds no members; fixes SuspendingCall's result type to ShiftedText.
 */
package io.unico.sdk.capture;

public interface ValueProvider extends SuspendingCall<ShiftedText> {
}
