/*
 * Decrypts an underlying stream in 8-byte blocks with an XTEA-style round function, reading
 * through a 4096-byte BufferedInputStream. fillBuffer drives every read: it keeps one byte of
 * lookahead to tell whether a block is the last, decrypts the block, and treats the final block's
 * last byte as a padding count. Mode 3 chains blocks by XORing each result with the previous
 * ciphertext block, starting from the supplied IV. When mode3 differs from blockCount, only the
 * first mode3 of every blockCount blocks are decrypted. The public constructor sets both to 100,
 * so every block is decrypted.
 */
package io.unico.sdk.capture;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class XteaInputStream extends FilterInputStream {

    final private int mode3;
    final private int blockCount;
    private int rounds;
    private int mode;
    /**
     * Integer.MAX_VALUE marks that the lookahead byte has not been read yet.
     */
    private int currentByte = Integer.MAX_VALUE;
    private int blockCounter = 1;
    private int key0;
    private int key1;
    private int key2;
    private int key3;
    private byte[] block = new byte[8];
    private byte[] iv = new byte[8];
    private byte[] ivCopy = new byte[8];
    /**
     * Both start at 8, so the first read loads a block.
     */
    private int bufferPos = 8;
    private int bufferLen = 8;
    /**
     * The double product is about 40503.5. The cast truncates it to the int 40503, which then
     * narrows to the short -25033.
     */
    private final static short DELTA = (short) (Math.pow(2, 15) * (Math.sqrt(5.0) - 1));

    public XteaInputStream(
            InputStream in,
            int[] key,
            int keyMultiplier,
            byte[] iv,
            int rounds,
            int mode) {
        this(in, key, keyMultiplier, iv, rounds, mode, 100, 100);
    }


    private XteaInputStream(
            InputStream in,
            int[] key,
            int keyMultiplier,
            byte[] iv,
            int rounds,
            int mode,
            int mode3,
            int blockCount) {
        super(new BufferedInputStream(in, 4096));
        // Clamps rounds to 5..16, so 3 becomes 5 and 32 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        // Only mode 3 uses the IV, so only then must iv hold at least 8 bytes. In other modes
        // this.iv stays all zeros.
        if (mode == 3) {
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }
        // key[0] supplies the high 32 bits and key[1] the low 32. The mask stops sign extension of
        // key[1] from overwriting key[0]'s bits.
        long key0 = (long) key[0];
        long key1 = (long) key[1];
        long v1 = (key0 & 0xffffffffL) << 32;
        long v2 = (key1 & 0xffffffffL);
        setKey(v1 | v2, keyMultiplier);
        this.mode3 = mode3;
        this.blockCount = blockCount;
    }


    private void setKeyFromLong(long keylong) {
        key0 = (int) keylong;
        key1 = (int) (((DELTA * (keylong >> 3)) >> 32));
        key2 = (int) (keylong >> 32);
        key3 = (int) ((keylong >> 3) + DELTA);
    }

    private void setKey(long keylong, int key1_inc) {
        // A zero multiplier derives all four subkeys from the 64-bit value alone. Any other
        // multiplier feeds key1 and key2.
        if (key1_inc == 0) {
            setKeyFromLong(keylong);
        } else {
            key0 = (int) keylong;
            key1 = (int) (keylong * key1_inc);
            key2 = key0 ^ key1_inc;
            key3 = (int) (keylong >> 32);
        }
    }

    private void decryptBlock() {
        int i;

        if (mode == 3) {
            // Mode 3 saves the ciphertext before it is overwritten, because it becomes the IV for
            // the next block.
            System.arraycopy(block, 0, ivCopy, 0, block.length);
        }

        int y = ((block[0] << 24) & 0xff000000) + ((block[1] << 16) & 0x00ff0000) +
                ((block[2] << 8) & 0x0000ff00) + (block[3] & 0x000000ff);

        int z = ((block[4] << 24) & 0xff000000) + ((block[5] << 16) & 0x00ff0000) +
                ((block[6] << 8) & 0x0000ff00) + (block[7] & 0x000000ff);

        for (i = 0; i < rounds; i++) {
            // sum runs from rounds * DELTA down to DELTA, so the rounds are applied in reverse
            // order.
            int sum = (rounds - i) * DELTA;
            z -= ((y << 4) + key2) ^ (y + sum) ^ ((y >>> 5) + key3);
            y -= ((z << 4) + key0) ^ (z + sum) ^ ((z >>> 5) + key1);
        }

        block[0] = (byte) (y >> 24);
        block[1] = (byte) (y >> 16);
        block[2] = (byte) (y >> 8);
        block[3] = (byte) (y);
        block[4] = (byte) (z >> 24);
        block[5] = (byte) (z >> 16);
        block[6] = (byte) (z >> 8);
        block[7] = (byte) (z);

        if (mode == 3) {
            xorIv();
            System.arraycopy(ivCopy, 0, iv, 0, ivCopy.length);
        }

    }

    /**
     * Cycles blockCounter through 1..blockCount, so the decrypt-or-pass pattern repeats every
     * blockCount blocks.
     */
    private void advanceCounter() {
        if (blockCounter < blockCount) {
            ++blockCounter;
        } else {
            blockCounter = 1;
        }
    }

    private int fillBuffer() throws IOException {
        // Reading one byte ahead tells fillBuffer, after each block, whether more input follows.
        if (currentByte == Integer.MAX_VALUE) {
            currentByte = in.read();
        }
        if (bufferPos == 8) {
            block[0] = (byte) currentByte;
            // Reaching end of input at a block boundary raises this error, and an empty stream
            // does so on its first read.
            if (currentByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int bytes = 1;
            do {
                // in.read may return fewer bytes than asked, so this loops until the block is full
                // or input ends. A short final block is rejected.
                int count = in.read(block, bytes, 8 - bytes);
                if (count <= 0) {
                    break;
                }
                bytes += count;
            } while (bytes < 8);
            if (bytes < 8) {
                throw new IllegalStateException("unexpected block size");
            }

            if (mode3 == blockCount) {
                decryptBlock();
            } else {
                if (blockCounter <= mode3) {
                    decryptBlock();
                }
                advanceCounter();
            }
            currentByte = in.read();
            bufferPos = 0;
            // On the last block the final byte counts padding bytes to drop: a value of 3 leaves 5
            // readable bytes.
            bufferLen = currentByte < 0 ? 8 - (block[7] & 0xff) : 8;
        }
        return bufferLen;
    }

    @Override
    public int available() throws IOException {
        fillBuffer();
        return bufferLen - bufferPos;
    }

    @Override
    public int read() throws IOException {
        fillBuffer();
        if (bufferPos < bufferLen) {
            return block[bufferPos++] & 0xff;
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int limit = offset + length;
        for (int i = offset; i < limit; i++) {
            fillBuffer();
            if (bufferPos < bufferLen) {
                buffer[i] = block[bufferPos++];
            } else {
                // Returns -1 only when no byte was copied, and otherwise the count copied. For
                // example, with length 10 and input ending after 4 bytes, it returns 10 - 6 = 4.
                return (i == offset ? -1 : length - (limit - i));
            }
        }
        return length;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public long skip(long n) throws IOException {
        long count = 0L;
        for (; count < n; ++count) {
            if (read() == -1) return count;
        }
        return count;
    }

    /**
     * XORs the decrypted block with the previous ciphertext block, or with the initial IV for the
     * first block.
     */
    private void xorIv() {
        for (int i = 0; i < 8; i++) {
            block[i] ^= iv[i];
        }
    }
}
