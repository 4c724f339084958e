/*
 * Mutable holder for two public int values, with no checks.
 */
package io.unico.sdk.capture;

public class IntPair {
    public int valueX;
    public int valueY;
}
