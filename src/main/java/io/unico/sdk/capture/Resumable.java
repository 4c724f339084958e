/*
 * Declares a single check of whether something is resumed.
 */
package io.unico.sdk.capture;

public interface Resumable {
    boolean isResumed();
}
