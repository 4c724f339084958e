/*
 * Mutable public holder that pairs a char with an int code.
 */
package io.unico.sdk.capture;

public class CharState {
   public char c;
   public int code;
}
