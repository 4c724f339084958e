/*
 * Plain holder with two public mutable int fields and two char fields, and no behavior.
 */
package io.unico.sdk.capture;

public class IntCharHolder {
   public int secondNumber;
   public int firstNumber;
   public char secondChar;
   public char firstChar;
}
