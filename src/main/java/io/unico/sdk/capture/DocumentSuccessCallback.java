/*
 * A BaseCallback subtype that adds no members.
 */
package io.unico.sdk.capture;

public interface DocumentSuccessCallback extends BaseCallback {
}
