/*
 * Mutable holder of public fields: two chars, kind and symbol, and five int positions.
 */
package io.unico.sdk.capture;

public class ScanState {

    public char kind;

    public int start, end, mark, depth, length;

    public char symbol;

}
