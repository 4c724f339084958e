package io.unico.sdk.capture;

public class AcessoBioConfigJson {

  /**
   * Two-word Feistel network. subkeys needs at least rounds plus 2 entries, tables four arrays of
   * 256, and out at least 2 slots. flip false applies subkeys in reverse order.
   */
  public static void crypt(
    int v0,
    int v1,
    boolean flip,
    int rounds,
    int[] subkeys,
    int[][] tables,
    int[] out) {

    // Reversed in place and restored below, so the caller's array is changed while this runs.
    if (!flip) reverse(subkeys);

    for (int i=0; i<rounds; i++) {
      int o0 = v0 ^ subkeys[i];
      int o1 = v1 ^ applyTable(o0, tables);
      v0 = o1;
      v1 = o0;
    }

    v0 ^= subkeys[subkeys.length - 2];
    v1 ^= subkeys[subkeys.length - 1];

    if (!flip) reverse(subkeys);

    out[0] = v1;
    out[1] = v0;
  }

  private static void reverse(int[] subkeys) {
    for (int i=0; i<subkeys.length / 2; i++) {
      int temp = subkeys[i];
      subkeys[i] = subkeys[subkeys.length - i - 1];
      subkeys[subkeys.length - i - 1] = temp;
    }
  }

  private static int applyTable(int v, int[][] tables) {
    int idx0 = (v >>> 24) & 0xFF;    // Get MSB of input and use it as index for table 1.
    int idx1 = (v >>> 16) & 0xFF;    // Get second MSB of input and use it as index for table 2.
    int idx2 = (v >>> 8) & 0xFF;    // Get third MSB of input and use it as index for table 3.
    int idx3 = v & 0xFF;    // Get LSB of input and use it as index for table 4.
    return ((tables[0][idx0] + tables[1][idx1]) ^ tables[2][idx2]) + tables[3][idx3];
  }
}
