/*
 * Public scratch fields for a char-by-char decoder, a key-driven reordering of char arrays, and
 * two helpers that forward to CipherState.
 */
package io.unico.sdk.capture;

public class DecodeState {
  public int index;
  public int keyIndex;
  public int count;
  public int shift;
  public int offset;
  public int position;
  public int length;
  public int key;
  public int left;
  public int right;
  public int firstRow;
  public int secondRow;
  public int firstColumn;
  public int secondColumn;
  public int lastValue;
  public int seed;
  public int rotation;
  public int mul;
  public int base;
  public int add;
  public char current;
  public char previous;
  public char first;
  public char second;
  public char nextKey;
  public char cur;
  public char next;

  /**
   * Char j[i] takes the next of the first four slots while bit i of oldKey equals k, so only k of
   * 0 or 1 can match. Otherwise it takes the next slot from index 4 on. Shifts wrap modulo 64.
   * Example: key bits 1,0,1,1,1 with k = 1 turn a,b,c,d,e into a,c,d,e,b.
   */
  public static char[] unscramble(long oldKey, char[] j, int k) {
    int length = j.length;
    char[] toReturn = new char[length];
    int tail = 4;
    int head = 0;
    for (int i = 0; i < j.length; i++) {
      if ((oldKey >>> i & 1L) == k && head < 4) {
        toReturn[head] = j[i];
      } else {
        if (tail < length) {
          toReturn[tail] = j[i];
          tail++;
          continue;
        }
        toReturn[head] = j[i];
      }
      head++;
    }

    return toReturn;
  }

  /** The hidden tables' key and round steps, as {@link CipherState} has them (CaptureRecord.2 calls them here). */
  public static void shuffleKey(int[] keys) {
    CipherState.shuffleKey(keys);
  }

  public static int mix(int half) {
    return CipherState.mix(half);
  }
}
