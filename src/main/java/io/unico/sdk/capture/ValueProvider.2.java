/*
 * Generic supplier that returns a value of type R on demand.
 */
package io.unico.sdk.capture;

public interface ValueProvider<R> {
   R provide();
}
