/*
 * Mutable public int holder; count starts at zero by Java field defaults.
 */
package io.unico.sdk.capture;

public class Counter {
    public int count;
}
