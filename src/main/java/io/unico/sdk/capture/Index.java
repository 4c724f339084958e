/*
 * Mutable public int holder; index starts at zero by Java field defaults.
 */
package io.unico.sdk.capture;

public class Index {
    public int index;
}
