package io.unico.sdk.capture;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypting stream over 16-byte blocks. The input must be a whole number of blocks, and the last
 * byte of the final block gives how many padding bytes are dropped.
 */
public class AcessoBioListener extends java.io.FilterInputStream {

	// S-box as bytes, used in the last round.
	private final static byte[] sboxBytes = CipherTables.sbox;

	// Lookup tables for the inner rounds of the inverse cipher.
	private final static int[] tableA = CipherTables.table0;
	private final static int[] tableB = CipherTables.table1;
	private final static int[] tableC = CipherTables.table2;
	private final static int[] tableD = CipherTables.table3;

	// The number of rounds and the key schedule
	private final int rounds;
	private final int[] roundKeys;

	// Inverted byte-position tables.
	private final byte[][] inverseTables;

	// The cipher state.
	private final int[] state = new int[4];

	// The input buffer
	private final byte[] inputBlock = new byte[16];
	private final byte[] outputBlock = new byte[16];

	// Position in the repeating block cycle. Unless blockCount equals maxBlockIndex,
	// only the first blockCount blocks of each cycle are decrypted; the rest pass through unchanged.
	private int blockIndex = 1;
	private final int blockCount;
	private final int maxBlockIndex;
	/**
	 * Integer.MAX_VALUE marks that nothing has been read ahead yet; a byte read never has that
	 * value.
	 */
	private int nextByte = Integer.MAX_VALUE;
	/**
	 * 16 means the output block is used up and the next one must be read.
	 */
	private int outPos = 16;
	private int outLimit = 16;

	/**
	 * Creates a stream that decrypts the given input.
	 *
	 * @param in                the InputStream with the encrypted content.
	 * @param rounds            the number of cipher rounds.
	 * @param key               the key as byte array.
	 * @param inverseSubstTable the byte-position tables, inverted on construction.
	 */
	public AcessoBioListener(InputStream in,
			int rounds,
			byte[] key,
			byte[][] inverseSubstTable) {
		// blockCount equals maxBlockIndex here, so every block is decrypted and the cycle index
		// never moves.
		this(in, rounds, key, inverseSubstTable, 100, 100);
	}

	private AcessoBioListener(InputStream in,
			int rounds,
			byte[] key,
			byte[][] inverseSubstTable,
			int blockCount,
			int maxBlockIndex) {
		// Buffered because fillBuffer reads single bytes ahead of each block.
		super(new java.io.BufferedInputStream(in, 4 * 1024));
		this.rounds = rounds;
		this.roundKeys = CipherTables.expandKey(key, rounds);
		// Each table must list 0 to 3 once each. The inverted entries index state in processBlock,
		// and a repeated value leaves another entry at zero.
		this.inverseTables = invertTables(inverseSubstTable);
		this.blockCount = blockCount;
		this.maxBlockIndex = maxBlockIndex;
	}

	private static byte[][] invertTables(byte[][] subsTables) {
		byte[][] itab = new byte[subsTables.length][];
		for (int i = 0; i < subsTables.length; i++) {
			itab[i] = new byte[subsTables[i].length];
			// Example: {1, 2, 3, 0} inverts to {3, 0, 1, 2}.
			for (int j = 0; j < subsTables[i].length; j++)
				itab[i][subsTables[i][j]] = (byte) j;
		}
		return itab;
	}

	private void advanceBlockIndex() {
		if (blockIndex < maxBlockIndex) {
			blockIndex++;
		} else {
			// The cycle runs from 1 to maxBlockIndex and wraps. With blockCount 3 and
			// maxBlockIndex 5, blocks 1 to 3 are decrypted and 4 to 5 pass through.
			blockIndex = 1;
		}
	}

	private int fillBuffer() throws IOException {
		// The byte after each block is read ahead so that the end of the stream is known while
		// that block is still current.
		if (nextByte == Integer.MAX_VALUE)
			nextByte = in.read();

		// Read and decrypt the next block once the current one has been consumed.
		if (outPos == 16) // i.e. The buffer has been consumed
		{
			inputBlock[0] = (byte) nextByte;
			// An empty input throws here instead of reporting end of stream.
			if (nextByte < 0)
				throw new IllegalStateException("unexpected block size");

			int i = 1;
			// Gathers bytes until there are 16 or read returns 0 or -1.
			for (int read; (read = in.read(inputBlock, i, 16 - i)) > 0 && ((i += read) < 16); ) ;
			if (i < 16) throw new IllegalStateException("unexpected block size");

			// Equal counts mean every block is decrypted, and the cycle index is left untouched.
			if (blockCount == maxBlockIndex) {
				processBlock(inputBlock, 0, outputBlock, 0);
			} else {
				if (blockCount >= blockIndex) {
					processBlock(inputBlock, 0, outputBlock, 0);
				} else {
					System.arraycopy(inputBlock, 0, outputBlock, 0, inputBlock.length);
				}
				// advance the index
				advanceBlockIndex();
			}

			outPos = 0;

			// At the end of the stream the last byte gives the padding length.
			nextByte = in.read();
			// Example: a final byte of 5 leaves 11 usable bytes. A value above 16 makes outLimit
			// negative, so reads report end of stream.
			outLimit = nextByte < 0 ? 16 - (outputBlock[15] & 0xFF) : 16;
		}

		return outLimit;
	}

	@Override
	public int available() throws IOException {
		// Filling first limits the count to the current block, never including later ones.
		fillBuffer();
		return outLimit - outPos;
	}

	@Override
	public int read() throws IOException {
		fillBuffer();

		if (outPos >= outLimit)
			return -1;

		return outputBlock[outPos++] & 0xFF;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// A len of 0 skips the loop and returns 0 without reading.
		int last = off + len;
		for (int i = off; i < last; i++) {
			fillBuffer();
			if (outPos >= outLimit)
				return i == off ? -1 : len - (last - i);
			b[i] = outputBlock[outPos++];
		}
		return len;
	}

	private void processBlock(byte[] inputBlock, int ip, byte[] outputBlock, int op) {

		// The first round key is added to the input data.
		int pos = 0;
		// The first byte is left unmasked because shifting by 24 pushes its sign-extension bits
		// out of the int.
		state[0] = (inputBlock[ip + pos++] << 24 | (inputBlock[ip + pos++] & 0xff) << 16 | (inputBlock[ip + pos++] & 0xff) << 8 | (inputBlock[ip + pos++] & 0xff)) ^ roundKeys[0];
		state[1] = (inputBlock[ip + pos++] << 24 | (inputBlock[ip + pos++] & 0xff) << 16 | (inputBlock[ip + pos++] & 0xff) << 8 | (inputBlock[ip + pos++] & 0xff)) ^ roundKeys[1];
		state[2] = (inputBlock[ip + pos++] << 24 | (inputBlock[ip + pos++] & 0xff) << 16 | (inputBlock[ip + pos++] & 0xff) << 8 | (inputBlock[ip + pos++] & 0xff)) ^ roundKeys[2];
		state[3] = (inputBlock[ip + pos++] << 24 | (inputBlock[ip + pos++] & 0xff) << 16 | (inputBlock[ip + pos++] & 0xff) << 8 | (inputBlock[ip + pos] & 0xff)) ^ roundKeys[3];

		// The inner rounds of the inverse cipher with (rounds-1) rounds.
		int i = 4;
		// roundKeys must hold 4 times (rounds plus 1) words: four for the first step, four per
		// inner round and four for the last. Unsigned shifts by 24 need no mask.
		for (int r = 1; r < rounds; r++) {

			// Apply tables 0 to 3; every new column is computed from the previous state.
			int s0 =
					tableA[state[inverseTables[0][0]] >>> 24]
							^ tableB[(state[inverseTables[1][0]] >>> 16) & 0xff]
							^ tableC[(state[inverseTables[2][0]] >>> 8) & 0xff]
							^ tableD[(state[inverseTables[3][0]]) & 0xff] ^ roundKeys[i++];

			int s1 =
					tableA[state[inverseTables[0][1]] >>> 24]
							^ tableB[(state[inverseTables[1][1]] >>> 16) & 0xff]
							^ tableC[(state[inverseTables[2][1]] >>> 8) & 0xff]
							^ tableD[(state[inverseTables[3][1]]) & 0xff] ^ roundKeys[i++];

			int s2 =
					tableA[state[inverseTables[0][2]] >>> 24]
							^ tableB[(state[inverseTables[1][2]] >>> 16) & 0xff]
							^ tableC[(state[inverseTables[2][2]] >>> 8) & 0xff]
							^ tableD[(state[inverseTables[3][2]]) & 0xff] ^ roundKeys[i++];

			int s3 =
					tableA[state[inverseTables[0][3]] >>> 24]
							^ tableB[(state[inverseTables[1][3]] >>> 16) & 0xff]
							^ tableC[(state[inverseTables[2][3]] >>> 8) & 0xff]
							^ tableD[(state[inverseTables[3][3]]) & 0xff] ^ roundKeys[i++];

			// Writing state any earlier would feed a new column into the others of the same round.
			state[0] = s0;
			state[1] = s1;
			state[2] = s2;
			state[3] = s3;
		}

		// Last round.
		int roundKey = roundKeys[i++];
		pos = 0;
		// roundKey is not masked because the byte cast drops all but the low 8 bits.
		outputBlock[op + pos++] = (byte) ((sboxBytes[state[inverseTables[0][0]] >>> 24]) ^ (roundKey >>> 24));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[1][0]] >>> 16) & 0xff]) ^ (roundKey >>> 16));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[2][0]] >>> 8) & 0xff]) ^ (roundKey >>> 8));
		outputBlock[op + pos++] = (byte) ((roundKey) ^ sboxBytes[state[inverseTables[3][0]] & 0xff]);

		roundKey = roundKeys[i++];
		outputBlock[op + pos++] = (byte) ((sboxBytes[state[inverseTables[0][1]] >>> 24]) ^ (roundKey >>> 24));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[1][1]] >>> 16) & 0xff]) ^ (roundKey >>> 16));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[2][1]] >>> 8) & 0xff]) ^ (roundKey >>> 8));
		outputBlock[op + pos++] = (byte) ((roundKey) ^ sboxBytes[state[inverseTables[3][1]] & 0xff]);

		roundKey = roundKeys[i++];
		outputBlock[op + pos++] = (byte) ((sboxBytes[state[inverseTables[0][2]] >>> 24]) ^ (roundKey >>> 24));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[1][2]] >>> 16) & 0xff]) ^ (roundKey >>> 16));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[2][2]] >>> 8) & 0xff]) ^ (roundKey >>> 8));
		outputBlock[op + pos++] = (byte) ((roundKey) ^ sboxBytes[state[inverseTables[3][2]] & 0xff]);

		roundKey = roundKeys[i];
		outputBlock[op + pos++] = (byte) ((sboxBytes[state[inverseTables[0][3]] >>> 24]) ^ (roundKey >>> 24));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[1][3]] >>> 16) & 0xff]) ^ (roundKey >>> 16));
		outputBlock[op + pos++] = (byte) ((sboxBytes[(state[inverseTables[2][3]] >>> 8) & 0xff]) ^ (roundKey >>> 8));
		outputBlock[op + pos] = (byte) ((roundKey) ^ sboxBytes[state[inverseTables[3][3]] & 0xff]);
	}

	/**
	 * reset does nothing and mark is ignored. markSupported returns false, so callers cannot
	 * rewind this stream.
	 */
	@Override
	public synchronized void reset() {
	}

	@Override
	public synchronized void mark(int markLimit) {
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public long skip(long toSkip) throws IOException {
		long i = 0;
		// Skips by reading and decrypting byte by byte. Returns fewer than toSkip when the stream
		// ends first.
		for (; i < toSkip && read() != -1; i++)
			;
		return i;
	}

	@Override
	public void close() throws IOException {
		super.close();
	}
}
