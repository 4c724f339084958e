/*
 * Two public ints, both zero by default; nothing keeps first below second.
 */
package io.unico.sdk.capture;

public class Range {
    public int first;
    public int second;
}
