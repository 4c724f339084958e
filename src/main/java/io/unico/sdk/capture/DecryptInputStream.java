/*
 * Decrypts, on read, a stream made of 8-byte cipher blocks. fillBlock reads the wrapped buffered
 * stream one block at a time and keeps one byte of lookahead in nextByte, which shows whether the
 * current block is the last one. The last byte of the last block gives the number of bytes to
 * drop. processBlock packs the block into two big-endian ints, runs AcessoBioConfigJson.cryptBlock
 * with the KeySchedule subkeys and, in mode 2, XORs the result with the chaining block. The read,
 * skip and available methods all serve bytes from the current decrypted block.
 */
package io.unico.sdk.capture;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptInputStream extends FilterInputStream {
    private int blockLen;
    /**
     * Chaining block for mode 2: the first 8 bytes of bArr at the start, and after that the
     * previous raw block.
     */
    private byte[] chain;
    private int[] cipherText;
    private int counter;
    private final int feedbackPeriod;
    private final int feedbackTap;
    private KeySchedule keySchedule;
    private int mode;
    /**
     * One-byte lookahead: Integer.MAX_VALUE means not yet read, and a negative value means the
     * wrapped stream has ended.
     */
    private int nextByte;
    private byte[] originalText;
    /**
     * Index of the next byte to hand out from originalText; a value of 8 means the block is used
     * up.
     */
    private int position;
    /**
     * Copy of the current raw block, saved before decryption overwrites it, so that in mode 2 it
     * can become the next chain.
     */
    private byte[] previousOriginalText;
    private final int roundCount;

    public DecryptInputStream(InputStream inputStream, int[] iArr, byte[] bArr, int i, boolean z, int i2) {
        // Passing 100 for both feedback values makes fillBlock take the branch that decrypts every
        // block.
        this(inputStream, iArr, bArr, i, z, i2, 100, 100);
    }

    private DecryptInputStream(InputStream inputStream, int[] iArr, byte[] bArr, int i, boolean z, int i2, int i3, int i4) {
        super(new BufferedInputStream(inputStream, 4096));
        this.counter = 1;
        this.nextByte = Integer.MAX_VALUE;
        // Clamps the round count to the range 3 to 16; for example, 20 becomes 16 and 1 becomes 3.
        this.roundCount = Math.min(Math.max(i, 3), 16);
        this.originalText = new byte[8];
        this.chain = new byte[8];
        this.previousOriginalText = new byte[8];
        this.cipherText = new int[2];
        // Starting position and blockLen at 8 makes the first read load and decrypt a block.
        this.position = 8;
        this.blockLen = 8;
        this.mode = i2;
        // Mode 2 chains each block with the previous ciphertext block.
        if (this.mode == 2) {
            System.arraycopy(bArr, 0, this.chain, 0, 8);
        }
        this.keySchedule = new KeySchedule(iArr, this.roundCount, true, z);
        this.feedbackTap = i3;
        this.feedbackPeriod = i4;
    }

    @Override
    public int read() throws IOException {
        fillBlock();
        int i = this.blockLen;
        // When position reaches blockLen, the data is exhausted, including the case of a padded
        // last block that has been fully read.
        if (this.position >= i) {
            return -1;
        }
        byte[] bArr = this.originalText;
        int i3 = this.position;
        this.position = i3 + 1;
        return bArr[i3] & 255;
    }

    @Override
    public long skip(long j) throws IOException {
        long j2 = 0;
        // Skips by reading one byte at a time, so skipped bytes are still read and decrypted.
        while (j2 < j && read() != -1) {
            j2++;
        }
        return j2;
    }

    @Override
    public int available() throws IOException {
        fillBlock();
        // Counts only the bytes left in the current decrypted block, not the bytes still in the
        // wrapped stream.
        return this.blockLen - this.position;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        int i3 = i + i2;
        int i4 = i;
        while (i4 < i3) {
            fillBlock();
            int i5 = this.blockLen;
            if (this.position >= i5) {
                // At end of data, returns the number of bytes copied so far, or -1 if none were
                // copied. For example, asking for 10 bytes at offset 0 with 3 left returns 10 -
                // (10 - 3) = 3.
                return (i4 != i ? '*' : 'H') != 'H' ? i2 - (i3 - i4) : -1;
            }
            byte[] bArr3 = this.originalText;
            int i7 = this.position;
            this.position = i7 + 1;
            bArr[i4] = bArr3[i7];
            i4++;
        }
        return i2;
    }

    // Reads and decrypts the next 8-byte block once the current one is used up; the last block carries its padding length.
    private int fillBlock() throws IOException {
        int read;
        // The first call primes the lookahead before any block is loaded.
        if (this.nextByte == Integer.MAX_VALUE) {
            this.nextByte = this.in.read();
        }
        // A new block is loaded only after all 8 bytes of the current one have been handed out.
        if (8 == this.position) {
            this.originalText[0] = (byte) this.nextByte;
            // The lookahead byte is the block's first byte, so a stream that ends at a block
            // boundary fails here.
            if (this.nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int i = 1;
            // Keeps reading until 8 bytes are gathered or the stream stops returning data; fewer
            // than 8 bytes means the block is incomplete.
            do {
                read = this.in.read(this.originalText, i, 8 - i);
                if (read <= 0) {
                    break;
                }
                i += read;
            } while (i < 8);
            if (!(i == 8)) {
                throw new IllegalStateException("unexpected block size");
            } else if (this.feedbackTap == this.feedbackPeriod) {
                processBlock();
            } else {
                if (this.counter <= this.feedbackTap) {
                    processBlock();
                }
                advanceCounter();
            }
            this.nextByte = this.in.read();
            this.position = 0;
            // If no byte follows this block, it is the last one and its final byte is the padding
            // count. For example, a final byte of 3 leaves 5 readable bytes.
            this.blockLen = this.nextByte < 0 ? 8 - (this.originalText[8 - 1] & 255) : 8;
        }
        return this.blockLen;
    }

    private void processBlock() {
        if (this.mode == 2) {
            byte[] bArr = this.originalText;
            System.arraycopy(bArr, 0, this.previousOriginalText, 0, bArr.length);
        }
        byte[] bArr2 = this.originalText;
        // Packs bytes 0-3 and 4-7 into two big-endian ints; the masks remove the sign extension
        // that comes from promoting a byte to an int.
        int i = (((((bArr2[0] << 24) & -16777216) | ((bArr2[1] << 16) & 16711680)) | ((bArr2[2] << 8) & 65280)) | (bArr2[3] & 255));
        byte[] bArr3 = this.originalText;
        int i2 = (((((bArr3[4] << 24) & -16777216) | ((bArr3[5] << 16) & 16711680)) | ((bArr3[6] << 8) & 65280)) | (bArr3[7] & 255));
        int i3 = this.roundCount;
        KeySchedule keySchedule = this.keySchedule;
        AcessoBioConfigJson.cryptBlock(i, i2, false, i3, keySchedule.primaryKeys, keySchedule.secondaryKeys, this.cipherText);
        int[] iArr = this.cipherText;
        int i4 = iArr[0];
        int i5 = iArr[1];
        byte[] bArr4 = this.originalText;
        // Writes the two output ints back into the block in big-endian order, replacing the raw
        // bytes.
        bArr4[0] = (byte) (i4 >> 24);
        bArr4[1] = (byte) (i4 >> 16);
        bArr4[2] = (byte) (i4 >> 8);
        bArr4[3] = (byte) i4;
        bArr4[4] = (byte) (i5 >> 24);
        bArr4[5] = (byte) (i5 >> 16);
        bArr4[6] = (byte) (i5 >> 8);
        bArr4[7] = (byte) i5;
        if (this.mode == 2) {
            // XORs the result with the chain, then makes the saved raw block the chain for the
            // next block.
            xorBlock();
            byte[] bArr5 = this.previousOriginalText;
            System.arraycopy(bArr5, 0, this.chain, 0, bArr5.length);
        }
    }

    /**
     * Cycles counter through 1 to feedbackPeriod; with a period of 100, a counter of 100 goes back
     * to 1.
     */
    private void advanceCounter() {
        int i2 = this.counter;
        if (i2 < this.feedbackPeriod) {
            this.counter = i2 + 1;
        } else {
            this.counter = 1;
        }
    }

    private void xorBlock() {
        for (int length = this.originalText.length - 1; length >= 0; length--) {
            this.originalText[length] = (byte) (this.originalText[length] ^ this.chain[length]);
        }
    }
}
