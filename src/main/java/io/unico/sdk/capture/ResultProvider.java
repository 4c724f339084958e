/*
 * Exposes one result of the generic type R to callers.
 */
package io.unico.sdk.capture;

public interface ResultProvider<R> {
    public R getResult();
}
