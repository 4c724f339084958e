/*
 * Builds AES lookup tables when the class loads and derives AES decryption round keys from a
 * 16-byte key. The static initializer first generates the S-box. For each byte it then fills the
 * inverse S-box and four rotated tables of InvMixColumns words, all indexed by the S-box output.
 * Last, it fills rcon. getRoundKeys runs expandKey for the standard forward schedule. It then
 * hands that schedule to transformRoundKeys, which reverses the round order and passes each inner
 * round key through the tables.
 */
package io.unico.sdk.capture;

public class onNavigateUp {
    /**
     * Filled by initSbox; entry 0 is set last to 99, because the generator loop visits only
     * nonzero bytes.
     */
    private static byte[] sbox = new byte[256];
    /**
     * For every byte x, invSbox[sbox[x]] is x.
     */
    public static final byte[] invSbox = new byte[256];
    /**
     * Indexed by s = sbox[x], not by x, so a lookup through sbox first yields the InvMixColumns
     * column for x.
     */
    public static final int[] encTable0 = new int[256];
    /**
     * encTable1, encTable2 and encTable3 hold the encTable0 word rotated right by 8, 16 and 24
     * bits, so each byte position needs only one lookup and no rotation at use.
     */
    public static final int[] encTable1 = new int[256];
    public static final int[] encTable2 = new int[256];
    public static final int[] encTable3 = new int[256];
    /**
     * Ten round constants kept in the top byte, enough for at most 10 rounds of key expansion.
     */
    private static int[] rcon = new int[10];

    static {
        initSbox();
        for (int value = 0; value < 256; value++) {
            int index = sbox[value] & 255;
            invSbox[index] = (byte) value;
            int times2 = value << 1;
            // Doubling in GF(2^8): once the shifted value reaches 256, XOR with 283
            // (x^8+x^4+x^3+x+1) brings it back into one byte; for example, 0x80 doubled is 256,
            // and 256 XOR 283 is 27.
            if (times2 >= 256) {
                times2 ^= 283;
            }
            int times4 = times2 << 1;
            if (times4 >= 256) {
                times4 ^= 283;
            }
            int times8 = times4 << 1;
            if (times8 >= 256) {
                times8 ^= 283;
            }
            // 9x is 8x XOR x; the word below builds 14x, 13x and 11x by XORing these multiples.
            int times9 = times8 ^ value;
            // Column of multipliers 0x0e, 0x09, 0x0d, 0x0b
            int word = ((times2 ^ (times4 ^ times8)) << 24) | (times9 << 16) | ((times9 ^ times4) << 8) | (times9 ^ times2);
            encTable0[index] = word;
            encTable1[index] = (word << 24) | (word >>> 8);
            encTable2[index] = (word << 16) | (word >>> 16);
            encTable3[index] = (word << 8) | (word >>> 24);
        }
        initRcon(283);
    }

    /**
     * Returns (rounds + 1) * 4 words in decryption order, for example 44 words for rounds 10. The
     * key must be 16 bytes, and rounds must be between 1 and 10, since rcon has 10 entries and the
     * last copy needs at least one round.
     */
    public static int[] getRoundKeys(byte[] key, int rounds) {
        return transformRoundKeys(key, expandKey(key, rounds), rounds);
    }

    /**
     * Example: entries 1 to 7 double from 2 to 128; the next doubling gives 256, which reduces to
     * 27, so rcon[8] is 27 << 24.
     */
    private static void initRcon(int polynomial) {
        rcon[0] = 16777216;
        int value = 1;
        for (int round = 1; round < 10; round++) {
            int shifted = value << 1;
            value = shifted >= 256 ? shifted ^ polynomial : shifted;
            rcon[round] = value << 24;
        }
    }

    private static int[] expandKey(byte[] key, int rounds) {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        // Four words per round key plus the initial key.
        int wordCount = (rounds + 1) * 4;
        int[] words = new int[wordCount];
        // Starts at 0 so position 4 takes the round-constant path; the path is then taken again
        // every fourth word, at positions 8, 12 and so on.
        int countdown = 0;
        int word = 0;
        int offset = 0;
        while (word < 4) {
            // Packs bytes big-endian; the sign extension of key[offset] is harmless because << 24
            // shifts out all but its low 8 bits.
            words[word] = (key[offset] << 24) | ((key[offset + 1] & 255) << 16) | ((key[offset + 2] & 255) << 8) | (key[offset + 3] & 255);
            word++;
            offset += 4;
        }
        int position = 4;
        int rconIndex = 0;
        while (position < wordCount) {
            int temp = words[position - 1];
            if (countdown == 0) {
                // Rotated, substituted word mixed with the round constant
                int rotated = (sbox[(temp >>> 16) & 255] << 24) | ((sbox[(temp >>> 8) & 255] & 255) << 16) | ((sbox[temp & 255] & 255) << 8);
                // Bytes b0 b1 b2 b3 become S(b1) S(b2) S(b3) S(b0), and the round constant is
                // XORed into the top byte.
                temp = ((sbox[temp >>> 24] & 255) | rotated) ^ rcon[rconIndex];
                countdown = 4;
                rconIndex++;
            }
            // Each new word is temp XOR the word four positions back.
            words[position] = temp ^ words[position - 4];
            position++;
            countdown--;
        }
        return words;
    }

    private static int[] transformRoundKeys(byte[] key, int[] schedule, int rounds) {
        // Only the key length is checked; schedule must already hold (rounds + 1) * 4 words, as
        // expandKey returns.
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        int[] result = new int[(rounds + 1) * 4];
        // Starts at the last round key, which becomes the first output key unchanged.
        int source = rounds * 4;
        result[0] = schedule[source];
        result[1] = schedule[source + 1];
        result[2] = schedule[source + 2];
        result[3] = schedule[source + 3];
        source -= 4;
        int round = 1;
        int target = 4;
        // Round keys are taken in reverse order, the inner ones passed through the tables
        while (round < rounds) {
            int word0 = schedule[source];
            // sbox followed by a table lookup gives InvMixColumns of the original byte, because
            // the tables are indexed by the S-box output; XORing the four rotated tables combines
            // the byte positions into one column.
            result[target] = encTable0[sbox[(word0 >>> 24) & 255] & 255] ^ encTable1[sbox[(word0 >>> 16) & 255] & 255]
                    ^ encTable2[sbox[(word0 >>> 8) & 255] & 255] ^ encTable3[sbox[word0 & 255] & 255];
            int word1 = schedule[source + 1];
            result[target + 1] = encTable0[sbox[(word1 >>> 24) & 255] & 255] ^ encTable1[sbox[(word1 >>> 16) & 255] & 255]
                    ^ encTable2[sbox[(word1 >>> 8) & 255] & 255] ^ encTable3[sbox[word1 & 255] & 255];
            int word2 = schedule[source + 2];
            result[target + 2] = encTable0[sbox[(word2 >>> 24) & 255] & 255] ^ encTable1[sbox[(word2 >>> 16) & 255] & 255]
                    ^ encTable2[sbox[(word2 >>> 8) & 255] & 255] ^ encTable3[sbox[word2 & 255] & 255];
            int word3 = schedule[source + 3];
            result[target + 3] = encTable0[sbox[(word3 >>> 24) & 255] & 255] ^ encTable1[sbox[(word3 >>> 16) & 255] & 255]
                    ^ encTable2[sbox[(word3 >>> 8) & 255] & 255] ^ encTable3[sbox[word3 & 255] & 255];
            source -= 4;
            round++;
            target += 4;
        }
        // After the loop, source is 0, so the last output key is the original key, unchanged.
        result[target] = schedule[source];
        result[target + 1] = schedule[source + 1];
        result[target + 2] = schedule[source + 2];
        result[target + 3] = schedule[source + 3];
        return result;
    }

    public static byte[][] splitBytes(int value) {
        byte[][] parts = new byte[4][];
        for (int index = 0; index < 4; index++) {
            int shifted = value >>> (index * 8);
            parts[index] = new byte[]{};
        }
        return parts;
    }

    /**
     * p steps through every nonzero byte by multiplying by 3, and q divides by 3 at the same time,
     * so q stays the multiplicative inverse of p; the loop stops when p returns to 1.
     */
    private static void initSbox() {
        byte p = 1;
        byte q = 1;
        while (true) {
            // Computes p times 3 as p XOR 2p, reducing with 27 (the low byte of 283) when the top
            // bit was set.
            p = (byte) (p ^ (p << 1) ^ ((p & Byte.MIN_VALUE) != 0 ? (byte) 27 : (byte) 0));
            // The three shift-XOR steps and the conditional XOR with 9 divide q by 3 in the field.
            byte step1 = (byte) (q ^ (q << 1));
            byte step2 = (byte) (step1 ^ (step1 << 2));
            byte step3 = (byte) (step2 ^ (step2 << 4));
            q = (byte) (step3 ^ ((step3 & Byte.MIN_VALUE) != 0 ? (byte) 9 : (byte) 0));
            // Affine step: q XOR its left rotations by 1 to 4 bits, XOR 99.
            sbox[p & 255] = (byte) (((((q ^ 99) ^ rotateByte(q, 1)) ^ rotateByte(q, 2)) ^ rotateByte(q, 3)) ^ rotateByte(q, 4));
            if (p == 1) {
                sbox[0] = 99;
                return;
            }
        }
    }

    /**
     * Rotates the byte left within 8 bits, but bits above bit 7 remain, and the caller's cast
     * drops them; for example, 0x81 by 1 gives 0x103, whose low byte is 0x03.
     */
    private static int rotateByte(byte value, int shift) {
        int unsigned = value & 255;
        return (unsigned << shift) | (unsigned >> (8 - shift));
    }
}
