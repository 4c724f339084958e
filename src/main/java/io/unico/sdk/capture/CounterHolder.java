/*
 * Holds one mutable int counter, starting at zero, in a public field that sharers update directly.
 */
package io.unico.sdk.capture;

public class CounterHolder {
    public int count = 0;
}
