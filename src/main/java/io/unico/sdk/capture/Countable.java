/*
 * Reports emptiness only; there is no size or count member.
 */
package io.unico.sdk.capture;

public interface Countable {
    boolean isEmpty();
}
