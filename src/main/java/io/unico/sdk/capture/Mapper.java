/*
 * Generic one-step conversion from an input of type P to an R.
 */
package io.unico.sdk.capture;

public interface Mapper<P, R> {
    R map(P input);
}
