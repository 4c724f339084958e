package io.unico.sdk.capture;

/**
 * Applying the same key and mask twice restores the original bytes.
 */
public class BitMask {
    // XORs each byte whose index bit is set in the mask with the key
    public static void applyMask(byte[] bytes, byte key, long mask) {
        // An empty array leaves the loop unentered; a null array throws at bytes.length.
        int i = 0;
        int length = bytes.length;
        while (i < length) {
            // Java masks a long shift count to 0-63, so index 64 tests bit 0 again. Example: mask
            // 0b101, key 0x0F, {1,2,3} becomes {0x0E,2,0x0C}.
            if ((mask & 1L << i) != 0) {
                // Changes the caller's array in place; no copy is made.
                bytes[i] ^= key;
            }
            i++;
        }
    }
}
