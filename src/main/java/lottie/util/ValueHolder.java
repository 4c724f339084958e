/*
 * Mutable box for one int, read and written through its public field.
 */
package lottie.util;

public final class ValueHolder {
    public int value;
}
