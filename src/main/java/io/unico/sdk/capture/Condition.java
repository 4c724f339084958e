/*
 * Single no-argument boolean check, for callers needing a yes-or-no answer.
 */
package io.unico.sdk.capture;

public interface Condition {
    boolean test();
}
