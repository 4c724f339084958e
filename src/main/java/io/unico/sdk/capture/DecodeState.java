package io.unico.sdk.capture;

public class DecodeState {
  public int index;
  public int keyIndex;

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
}
