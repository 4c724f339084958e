/*
 * Mutable holder for three public int values, with no validation.
 */
package io.unico.sdk.capture;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
